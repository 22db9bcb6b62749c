/*
 * Creates ManageFundsViewModel instances for Dagger. get obtains a ManageFundsRepository from the
 * stored provider and forwards it to newInstance, so a new view model is built on every call with
 * the repository current at that moment.
 */
package com.pridevia.veldevio.retrofit.viewmodel;

import com.pridevia.veldevio.retrofit.repository.ManageFundsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ManageFundsViewModel_Factory implements Factory<ManageFundsViewModel> {
  /**
   * Stored unresolved and read once per get.
   */
  private final Provider<ManageFundsRepository> repositoryProvider;

  public ManageFundsViewModel_Factory(Provider<ManageFundsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ManageFundsViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static ManageFundsViewModel_Factory create(
      Provider<ManageFundsRepository> repositoryProvider) {
    return new ManageFundsViewModel_Factory(repositoryProvider);
  }

  public static ManageFundsViewModel newInstance(ManageFundsRepository repository) {
    return new ManageFundsViewModel(repository);
  }
}
