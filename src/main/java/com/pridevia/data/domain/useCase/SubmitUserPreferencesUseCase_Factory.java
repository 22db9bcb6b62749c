/*
 * Supplies SubmitUserPreferencesUseCase built from a UserRepository rather than the
 * SimulationRepository the save use cases take. get() resolves the provider, and newInstance calls
 * the constructor.
 */
package com.pridevia.data.domain.useCase;

import com.pridevia.data.domain.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubmitUserPreferencesUseCase_Factory implements Factory<SubmitUserPreferencesUseCase> {
  private final Provider<UserRepository> userRepositoryProvider;

  public SubmitUserPreferencesUseCase_Factory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public SubmitUserPreferencesUseCase get() {
    // There is no caching here: two calls give two distinct use case objects, each built with
    // whatever the provider returns at that moment.
    return newInstance(userRepositoryProvider.get());
  }

  public static SubmitUserPreferencesUseCase_Factory create(
      Provider<UserRepository> userRepositoryProvider) {
    return new SubmitUserPreferencesUseCase_Factory(userRepositoryProvider);
  }

  public static SubmitUserPreferencesUseCase newInstance(UserRepository userRepository) {
    return new SubmitUserPreferencesUseCase(userRepository);
  }
}
