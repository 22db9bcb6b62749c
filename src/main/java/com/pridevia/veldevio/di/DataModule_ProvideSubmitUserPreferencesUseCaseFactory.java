/*
 * Supplies a SubmitUserPreferencesUseCase. get() resolves the UserRepository provider and passes
 * the repository through provideSubmitUserPreferencesUseCase to DataModule.INSTANCE. The factory
 * holds only the provider, so every get() call reaches the module again.
 */
package com.pridevia.veldevio.di;

import com.pridevia.data.domain.repository.UserRepository;
import com.pridevia.data.domain.useCase.SubmitUserPreferencesUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideSubmitUserPreferencesUseCaseFactory implements Factory<SubmitUserPreferencesUseCase> {
  private final Provider<UserRepository> userRepositoryProvider;

  public DataModule_ProvideSubmitUserPreferencesUseCaseFactory(
      Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public SubmitUserPreferencesUseCase get() {
    return provideSubmitUserPreferencesUseCase(userRepositoryProvider.get());
  }

  public static DataModule_ProvideSubmitUserPreferencesUseCaseFactory create(
      Provider<UserRepository> userRepositoryProvider) {
    return new DataModule_ProvideSubmitUserPreferencesUseCaseFactory(userRepositoryProvider);
  }

  public static SubmitUserPreferencesUseCase provideSubmitUserPreferencesUseCase(
      UserRepository userRepository) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so a
    // missing use case fails at injection rather than at first use.
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideSubmitUserPreferencesUseCase(userRepository));
  }
}
