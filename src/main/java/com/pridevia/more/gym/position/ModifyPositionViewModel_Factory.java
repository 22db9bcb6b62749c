/*
 * Creates ModifyPositionViewModel instances for Dagger from one GetAssetUrlUseCase provider. get
 * fetches a use case and passes it to newInstance, which calls the view model constructor.
 */
package com.pridevia.more.gym.position;

import com.pridevia.data.domain.useCase.GetAssetUrlUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ModifyPositionViewModel_Factory implements Factory<ModifyPositionViewModel> {
  private final Provider<GetAssetUrlUseCase> getAssetUrlUseCaseProvider;

  public ModifyPositionViewModel_Factory(
      Provider<GetAssetUrlUseCase> getAssetUrlUseCaseProvider) {
    this.getAssetUrlUseCaseProvider = getAssetUrlUseCaseProvider;
  }

  /**
   * Queries the provider on every call, so each get returns a new view model; nothing is kept
   * here.
   */
  @Override
  public ModifyPositionViewModel get() {
    return newInstance(getAssetUrlUseCaseProvider.get());
  }

  public static ModifyPositionViewModel_Factory create(
      Provider<GetAssetUrlUseCase> getAssetUrlUseCaseProvider) {
    return new ModifyPositionViewModel_Factory(getAssetUrlUseCaseProvider);
  }

  /**
   * Builds the view model from an existing use case, skipping the provider.
   */
  public static ModifyPositionViewModel newInstance(GetAssetUrlUseCase getAssetUrlUseCase) {
    return new ModifyPositionViewModel(getAssetUrlUseCase);
  }
}
