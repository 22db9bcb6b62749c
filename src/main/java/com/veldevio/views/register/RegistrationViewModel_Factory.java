/*
 * Builds RegistrationViewModel objects from two providers, one for the repository and one for the
 * user preferences service. The constructor and create() only store the providers; get() pulls one
 * value from each and passes both to newInstance.
 */
package com.veldevio.views.register;

import com.pridevia.core.UserPreferencesService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegistrationViewModel_Factory implements Factory<RegistrationViewModel> {
  private final Provider<RegistrationRepository> repositoryProvider;

  private final Provider<UserPreferencesService> userPreferencesServiceProvider;

  public RegistrationViewModel_Factory(Provider<RegistrationRepository> repositoryProvider,
      Provider<UserPreferencesService> userPreferencesServiceProvider) {
    this.repositoryProvider = repositoryProvider;
    this.userPreferencesServiceProvider = userPreferencesServiceProvider;
  }

  /**
   * The repository is fetched before the service, and every call constructs a new view model, so
   * two calls never return the same object.
   */
  @Override
  public RegistrationViewModel get() {
    return newInstance(repositoryProvider.get(), userPreferencesServiceProvider.get());
  }

  public static RegistrationViewModel_Factory create(
      Provider<RegistrationRepository> repositoryProvider,
      Provider<UserPreferencesService> userPreferencesServiceProvider) {
    return new RegistrationViewModel_Factory(repositoryProvider, userPreferencesServiceProvider);
  }

  /**
   * Builds the view model directly from given values, without any provider, and passes along
   * whatever it receives, including null.
   */
  public static RegistrationViewModel newInstance(RegistrationRepository repository,
      UserPreferencesService userPreferencesService) {
    return new RegistrationViewModel(repository, userPreferencesService);
  }
}
