/*
 * Creates WithdrawalViewModel instances for Dagger. get asks the stored provider for a
 * WithdrawalRepository and passes it to newInstance, so each call yields a new view model built
 * around that repository.
 */
package com.pridevia.veldevio.retrofit.viewmodel;

import com.pridevia.veldevio.retrofit.repository.WithdrawalRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WithdrawalViewModel_Factory implements Factory<WithdrawalViewModel> {
  private final Provider<WithdrawalRepository> repositoryProvider;

  public WithdrawalViewModel_Factory(Provider<WithdrawalRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public WithdrawalViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  /**
   * Same effect as the constructor, offered as a static entry point.
   */
  public static WithdrawalViewModel_Factory create(
      Provider<WithdrawalRepository> repositoryProvider) {
    return new WithdrawalViewModel_Factory(repositoryProvider);
  }

  public static WithdrawalViewModel newInstance(WithdrawalRepository repository) {
    return new WithdrawalViewModel(repository);
  }
}
