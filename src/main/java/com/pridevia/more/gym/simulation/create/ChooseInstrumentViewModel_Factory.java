/*
 * Creates ChooseInstrumentViewModel objects for Dagger from an instruments use case and an asset
 * URL use case. Each one comes from its own stored provider. get resolves both providers and calls
 * newInstance, which runs the constructor, and create wraps two providers in a new factory for a
 * component to use.
 */
package com.pridevia.more.gym.simulation.create;

import com.pridevia.data.domain.useCase.GetAssetUrlUseCase;
import com.pridevia.data.domain.useCase.GetInstrumentsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChooseInstrumentViewModel_Factory implements Factory<ChooseInstrumentViewModel> {
  private final Provider<GetInstrumentsUseCase> getInstrumentsUseCaseProvider;

  private final Provider<GetAssetUrlUseCase> getAssetUrlUseCaseProvider;

  public ChooseInstrumentViewModel_Factory(
      Provider<GetInstrumentsUseCase> getInstrumentsUseCaseProvider,
      Provider<GetAssetUrlUseCase> getAssetUrlUseCaseProvider) {
    this.getInstrumentsUseCaseProvider = getInstrumentsUseCaseProvider;
    this.getAssetUrlUseCaseProvider = getAssetUrlUseCaseProvider;
  }

  @Override
  public ChooseInstrumentViewModel get() {
    // Each call resolves both providers again, in constructor order, so every result is a new view
    // model.
    return newInstance(getInstrumentsUseCaseProvider.get(), getAssetUrlUseCaseProvider.get());
  }

  public static ChooseInstrumentViewModel_Factory create(
      Provider<GetInstrumentsUseCase> getInstrumentsUseCaseProvider,
      Provider<GetAssetUrlUseCase> getAssetUrlUseCaseProvider) {
    return new ChooseInstrumentViewModel_Factory(getInstrumentsUseCaseProvider, getAssetUrlUseCaseProvider);
  }

  public static ChooseInstrumentViewModel newInstance(
      GetInstrumentsUseCase getInstrumentsUseCase, GetAssetUrlUseCase getAssetUrlUseCase) {
    return new ChooseInstrumentViewModel(getInstrumentsUseCase, getAssetUrlUseCase);
  }
}
