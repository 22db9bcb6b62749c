/*
 * Supplies a GetUserPreferencesUseCase. get() resolves the UserRepository provider and passes the
 * repository through the static provide method to DataModule.INSTANCE, which checks the result for
 * null. Nothing is cached here, so each get() yields whatever the module returns on that call.
 */
package com.pridevia.veldevio.di;

import com.pridevia.data.domain.repository.UserRepository;
import com.pridevia.data.domain.useCase.GetUserPreferencesUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideGetUserPreferencesUseCaseFactory implements Factory<GetUserPreferencesUseCase> {
  private final Provider<UserRepository> userRepositoryProvider;

  public DataModule_ProvideGetUserPreferencesUseCaseFactory(
      Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public GetUserPreferencesUseCase get() {
    return provideGetUserPreferencesUseCase(userRepositoryProvider.get());
  }

  public static DataModule_ProvideGetUserPreferencesUseCaseFactory create(
      Provider<UserRepository> userRepositoryProvider) {
    return new DataModule_ProvideGetUserPreferencesUseCaseFactory(userRepositoryProvider);
  }

  /**
   * Callable directly with a resolved repository, skipping the Provider. A null return from the
   * module throws NullPointerException.
   */
  public static GetUserPreferencesUseCase provideGetUserPreferencesUseCase(
      UserRepository userRepository) {
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideGetUserPreferencesUseCase(userRepository));
  }
}
