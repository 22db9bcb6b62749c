/*
 * A Dagger factory for PhoneViewModel that takes a LiveAccountRepository provider. Each get()
 * pulls the provider and builds a fresh view model through newInstance. The static create() just
 * wraps a provider.
 */
package com.veldevio.views.liveAccountViews;

import com.pridevia.veldevio.retrofit.repository.LiveAccountRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhoneViewModel_Factory implements Factory<PhoneViewModel> {
  private final Provider<LiveAccountRepository> repositoryProvider;

  public PhoneViewModel_Factory(Provider<LiveAccountRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PhoneViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static PhoneViewModel_Factory create(
      Provider<LiveAccountRepository> repositoryProvider) {
    return new PhoneViewModel_Factory(repositoryProvider);
  }

  /**
   * Lets callers that already hold a repository build the view model without a provider.
   */
  public static PhoneViewModel newInstance(LiveAccountRepository repository) {
    return new PhoneViewModel(repository);
  }
}
