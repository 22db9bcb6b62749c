/*
 * Fills three fields of a LoginFragment. The constructor stores one provider per dependency.
 * injectMembers later asks each provider for a value and hands it to the matching static setter.
 * Values are fetched when a fragment is injected, not when the injector is built, and each static
 * setter can also be called alone to set one field.
 */
package com.veldevio.views.login;

import com.pridevia.core.UserPreferencesService;
import com.pridevia.data.data.dataSource.PreferenceDataSource;
import com.pridevia.data.domain.useCase.GetUserPreferencesUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  private final Provider<PreferenceDataSource> preferenceDataSourceProvider;

  private final Provider<GetUserPreferencesUseCase> getUserPreferencesUseCaseProvider;

  private final Provider<UserPreferencesService> userPreferencesServiceProvider;

  public LoginFragment_MembersInjector(Provider<PreferenceDataSource> preferenceDataSourceProvider,
      Provider<GetUserPreferencesUseCase> getUserPreferencesUseCaseProvider,
      Provider<UserPreferencesService> userPreferencesServiceProvider) {
    this.preferenceDataSourceProvider = preferenceDataSourceProvider;
    this.getUserPreferencesUseCaseProvider = getUserPreferencesUseCaseProvider;
    this.userPreferencesServiceProvider = userPreferencesServiceProvider;
  }

  /**
   * Same as calling the constructor, but the result is typed as MembersInjector, so callers depend
   * only on that interface.
   */
  public static MembersInjector<LoginFragment> create(
      Provider<PreferenceDataSource> preferenceDataSourceProvider,
      Provider<GetUserPreferencesUseCase> getUserPreferencesUseCaseProvider,
      Provider<UserPreferencesService> userPreferencesServiceProvider) {
    return new LoginFragment_MembersInjector(preferenceDataSourceProvider, getUserPreferencesUseCaseProvider, userPreferencesServiceProvider);
  }

  /**
   * Calls get() on all three providers on every call, so injecting two fragments asks each
   * provider twice; if a provider throws, the fields set earlier in this call stay set.
   */
  @Override
  public void injectMembers(LoginFragment instance) {
    injectPreferenceDataSource(instance, preferenceDataSourceProvider.get());
    injectGetUserPreferencesUseCase(instance, getUserPreferencesUseCaseProvider.get());
    injectUserPreferencesService(instance, userPreferencesServiceProvider.get());
  }

  public static void injectPreferenceDataSource(LoginFragment instance,
      PreferenceDataSource preferenceDataSource) {
    instance.preferenceDataSource = preferenceDataSource;
  }

  public static void injectGetUserPreferencesUseCase(LoginFragment instance,
      GetUserPreferencesUseCase getUserPreferencesUseCase) {
    instance.getUserPreferencesUseCase = getUserPreferencesUseCase;
  }

  public static void injectUserPreferencesService(LoginFragment instance,
      UserPreferencesService userPreferencesService) {
    instance.userPreferencesService = userPreferencesService;
  }
}
