/*
 * Dagger factory for UserGetLiveApprovedAccountUseCase, which depends on an AppsRepository.
 * create() stores the provider, and each get() resolves it and passes it to newInstance for
 * construction.
 */
package com.pridevia.data.domain.useCase;

import com.pridevia.data.domain.repository.AppsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserGetLiveApprovedAccountUseCase_Factory implements Factory<UserGetLiveApprovedAccountUseCase> {
  private final Provider<AppsRepository> appsRepositoryProvider;

  public UserGetLiveApprovedAccountUseCase_Factory(
      Provider<AppsRepository> appsRepositoryProvider) {
    this.appsRepositoryProvider = appsRepositoryProvider;
  }

  @Override
  public UserGetLiveApprovedAccountUseCase get() {
    return newInstance(appsRepositoryProvider.get());
  }

  public static UserGetLiveApprovedAccountUseCase_Factory create(
      Provider<AppsRepository> appsRepositoryProvider) {
    return new UserGetLiveApprovedAccountUseCase_Factory(appsRepositoryProvider);
  }

  /**
   * Static constructor wrapper usable without a provider; get() delegates here, so both paths
   * build the use case the same way.
   */
  public static UserGetLiveApprovedAccountUseCase newInstance(AppsRepository appsRepository) {
    return new UserGetLiveApprovedAccountUseCase(appsRepository);
  }
}
