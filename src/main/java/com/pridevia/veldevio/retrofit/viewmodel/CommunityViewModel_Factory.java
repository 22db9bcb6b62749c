/*
 * Builds CommunityViewModel instances for Dagger. get takes a CommunityRepository from the stored
 * provider and passes it to newInstance, so the view model's only dependency is resolved at each
 * get call rather than when the factory is built.
 */
package com.pridevia.veldevio.retrofit.viewmodel;

import com.pridevia.veldevio.retrofit.repository.CommunityRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommunityViewModel_Factory implements Factory<CommunityViewModel> {
  private final Provider<CommunityRepository> repositoryProvider;

  public CommunityViewModel_Factory(Provider<CommunityRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CommunityViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static CommunityViewModel_Factory create(
      Provider<CommunityRepository> repositoryProvider) {
    return new CommunityViewModel_Factory(repositoryProvider);
  }

  /**
   * Direct constructor call with no extra setup.
   */
  public static CommunityViewModel newInstance(CommunityRepository repository) {
    return new CommunityViewModel(repository);
  }
}
