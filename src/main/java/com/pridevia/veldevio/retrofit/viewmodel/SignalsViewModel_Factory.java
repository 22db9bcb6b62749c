/*
 * Creates SignalsViewModel instances for Dagger. get pulls a SignalsRepository from the stored
 * provider and passes it to newInstance, constructing a new view model on each call.
 */
package com.pridevia.veldevio.retrofit.viewmodel;

import com.pridevia.veldevio.retrofit.repository.SignalsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignalsViewModel_Factory implements Factory<SignalsViewModel> {
  private final Provider<SignalsRepository> repositoryProvider;

  public SignalsViewModel_Factory(Provider<SignalsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SignalsViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static SignalsViewModel_Factory create(
      Provider<SignalsRepository> repositoryProvider) {
    return new SignalsViewModel_Factory(repositoryProvider);
  }

  /**
   * Static entry point for when a repository is already available, bypassing the provider.
   */
  public static SignalsViewModel newInstance(SignalsRepository repository) {
    return new SignalsViewModel(repository);
  }
}
