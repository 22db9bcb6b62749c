/*
 * A Dagger factory that constructs an IdentificationViewModel from a LiveAccountRepository
 * provider. Every get() reads the provider and returns a newly built view model. The static
 * create() only wraps the provider, and newInstance() skips it entirely.
 */
package com.veldevio.views.liveAccountViews;

import com.pridevia.veldevio.retrofit.repository.LiveAccountRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IdentificationViewModel_Factory implements Factory<IdentificationViewModel> {
  private final Provider<LiveAccountRepository> repositoryProvider;

  public IdentificationViewModel_Factory(Provider<LiveAccountRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public IdentificationViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static IdentificationViewModel_Factory create(
      Provider<LiveAccountRepository> repositoryProvider) {
    return new IdentificationViewModel_Factory(repositoryProvider);
  }

  /**
   * Use this directly when the repository is already available, for example in a test that passes
   * its own instance.
   */
  public static IdentificationViewModel newInstance(LiveAccountRepository repository) {
    return new IdentificationViewModel(repository);
  }
}
