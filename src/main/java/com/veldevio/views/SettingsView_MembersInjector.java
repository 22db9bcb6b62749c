/*
 * A Dagger members injector that fills the userPreferencesService field of a SettingsView from a
 * provider.
 */
package com.veldevio.views;

import com.pridevia.core.UserPreferencesService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsView_MembersInjector implements MembersInjector<SettingsView> {
  private final Provider<UserPreferencesService> userPreferencesServiceProvider;

  public SettingsView_MembersInjector(Provider<UserPreferencesService> userPreferencesServiceProvider) {
    this.userPreferencesServiceProvider = userPreferencesServiceProvider;
  }

  public static MembersInjector<SettingsView> create(
      Provider<UserPreferencesService> userPreferencesServiceProvider) {
    return new SettingsView_MembersInjector(userPreferencesServiceProvider);
  }

  @Override
  public void injectMembers(SettingsView instance) {
    // Asks the provider for a value on every injection, so whether the same instance is reused
    // depends on that provider.
    injectUserPreferencesService(instance, userPreferencesServiceProvider.get());
  }

  /**
   * Writes the field directly, so the field must be visible within this package.
   */
  public static void injectUserPreferencesService(SettingsView instance,
      UserPreferencesService userPreferencesService) {
    instance.userPreferencesService = userPreferencesService;
  }
}
