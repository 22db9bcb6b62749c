/*
 * Creates LiveAccountViewModel instances for Dagger. get fetches a LiveAccountRepository from the
 * stored provider and hands it to newInstance, so each call constructs a new view model around
 * whatever repository the provider returns.
 */
package com.pridevia.veldevio.retrofit.viewmodel;

import com.pridevia.veldevio.retrofit.repository.LiveAccountRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveAccountViewModel_Factory implements Factory<LiveAccountViewModel> {
  private final Provider<LiveAccountRepository> repositoryProvider;

  public LiveAccountViewModel_Factory(Provider<LiveAccountRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LiveAccountViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  /**
   * Equivalent to the public constructor; wraps the same provider.
   */
  public static LiveAccountViewModel_Factory create(
      Provider<LiveAccountRepository> repositoryProvider) {
    return new LiveAccountViewModel_Factory(repositoryProvider);
  }

  public static LiveAccountViewModel newInstance(LiveAccountRepository repository) {
    return new LiveAccountViewModel(repository);
  }
}
