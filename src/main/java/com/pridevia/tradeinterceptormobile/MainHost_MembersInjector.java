/*
 * Writes a UserPreferencesService into the userPreferencesService field of a MainHost.
 * injectMembers takes one instance from the held provider and hands it to the static setter, which
 * other generated code can also call with an instance it already has.
 */
package com.pridevia.tradeinterceptormobile;

import com.pridevia.core.UserPreferencesService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected userPreferencesService field of MainHost, so that field cannot be private.
 */
public final class MainHost_MembersInjector implements MembersInjector<MainHost> {
  private final Provider<UserPreferencesService> userPreferencesServiceProvider;

  public MainHost_MembersInjector(Provider<UserPreferencesService> userPreferencesServiceProvider) {
    this.userPreferencesServiceProvider = userPreferencesServiceProvider;
  }

  public static MembersInjector<MainHost> create(
      Provider<UserPreferencesService> userPreferencesServiceProvider) {
    return new MainHost_MembersInjector(userPreferencesServiceProvider);
  }

  @Override
  public void injectMembers(MainHost instance) {
    // The provider is asked on each injectMembers call, not when this injector is built.
    injectUserPreferencesService(instance, userPreferencesServiceProvider.get());
  }

  public static void injectUserPreferencesService(MainHost instance,
      UserPreferencesService userPreferencesService) {
    // Plain field assignment, which works because the field is not private and this class shares
    // MainHost's package.
    instance.userPreferencesService = userPreferencesService;
  }
}
