/*
 * Factory for the live-approved-account use case: get() resolves the apps repository from its
 * provider and passes it to DataModule.INSTANCE through the static provide method, which refuses a
 * null result. create only wraps the provider.
 */
package com.pridevia.veldevio.di;

import com.pridevia.data.domain.repository.AppsRepository;
import com.pridevia.data.domain.useCase.UserGetLiveApprovedAccountUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the live-approved-account use case on the apps repository.
 */
public final class DataModule_ProvideUserGetLiveApprovedAccountUseCaseFactory implements Factory<UserGetLiveApprovedAccountUseCase> {
  /**
   * Resolved on each get(), so the repository is looked up only when the use case is requested.
   */
  private final Provider<AppsRepository> appsRepositoryProvider;

  public DataModule_ProvideUserGetLiveApprovedAccountUseCaseFactory(Provider<AppsRepository> appsRepositoryProvider) {
    this.appsRepositoryProvider = appsRepositoryProvider;
  }

  @Override
  public UserGetLiveApprovedAccountUseCase get() {
    return provideUserGetLiveApprovedAccountUseCase(appsRepositoryProvider.get());
  }

  public static DataModule_ProvideUserGetLiveApprovedAccountUseCaseFactory create(Provider<AppsRepository> appsRepositoryProvider) {
    return new DataModule_ProvideUserGetLiveApprovedAccountUseCaseFactory(appsRepositoryProvider);
  }

  public static UserGetLiveApprovedAccountUseCase provideUserGetLiveApprovedAccountUseCase(AppsRepository appsRepository) {
    // checkNotNullFromProvides turns a null from the module into an exception here, not later at
    // the caller.
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideUserGetLiveApprovedAccountUseCase(appsRepository));
  }
}
