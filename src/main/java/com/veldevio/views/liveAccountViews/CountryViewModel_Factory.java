/*
 * A Dagger factory that builds a CountryViewModel from a LiveAccountRepository provider. Each
 * get() asks the provider again and constructs a new view model. Whether the repository is shared
 * depends on how that provider is scoped.
 */
package com.veldevio.views.liveAccountViews;

import com.pridevia.veldevio.retrofit.repository.LiveAccountRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CountryViewModel_Factory implements Factory<CountryViewModel> {
  private final Provider<LiveAccountRepository> repositoryProvider;

  public CountryViewModel_Factory(Provider<LiveAccountRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CountryViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static CountryViewModel_Factory create(
      Provider<LiveAccountRepository> repositoryProvider) {
    return new CountryViewModel_Factory(repositoryProvider);
  }

  /**
   * The static path for a caller that already holds a repository, bypassing the provider.
   */
  public static CountryViewModel newInstance(LiveAccountRepository repository) {
    return new CountryViewModel(repository);
  }
}
