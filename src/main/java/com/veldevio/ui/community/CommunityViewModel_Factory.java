/*
 * Dagger factory that builds a CommunityViewModel from a GetCommunityWebPageUseCase. get pulls a
 * use case from the provider on each call and passes it to newInstance, so this class caches
 * nothing. create wraps a provider, and newInstance builds directly from a ready use case.
 */
package com.veldevio.ui.community;

import com.pridevia.data.domain.useCase.GetCommunityWebPageUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommunityViewModel_Factory implements Factory<CommunityViewModel> {
  private final Provider<GetCommunityWebPageUseCase> getCommunityWebPageUseCaseProvider;

  public CommunityViewModel_Factory(
      Provider<GetCommunityWebPageUseCase> getCommunityWebPageUseCaseProvider) {
    this.getCommunityWebPageUseCaseProvider = getCommunityWebPageUseCaseProvider;
  }

  @Override
  public CommunityViewModel get() {
    // Each call asks the provider again, so whether the use case is shared depends on how it is
    // bound.
    return newInstance(getCommunityWebPageUseCaseProvider.get());
  }

  public static CommunityViewModel_Factory create(
      Provider<GetCommunityWebPageUseCase> getCommunityWebPageUseCaseProvider) {
    return new CommunityViewModel_Factory(getCommunityWebPageUseCaseProvider);
  }

  public static CommunityViewModel newInstance(
      GetCommunityWebPageUseCase getCommunityWebPageUseCase) {
    return new CommunityViewModel(getCommunityWebPageUseCase);
  }
}
