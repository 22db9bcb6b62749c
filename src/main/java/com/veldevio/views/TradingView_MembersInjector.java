/*
 * A Dagger MembersInjector that fills TradingView's userPreferencesService field from a Provider.
 * create wraps the provider in a new injector. injectMembers asks the provider for a value on each
 * call and assigns it through the static helper, which can also be called directly with a ready
 * service.
 */
package com.veldevio.views;

import com.pridevia.core.UserPreferencesService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TradingView_MembersInjector implements MembersInjector<TradingView> {
  private final Provider<UserPreferencesService> userPreferencesServiceProvider;

  public TradingView_MembersInjector(
      Provider<UserPreferencesService> userPreferencesServiceProvider) {
    this.userPreferencesServiceProvider = userPreferencesServiceProvider;
  }

  public static MembersInjector<TradingView> create(
      Provider<UserPreferencesService> userPreferencesServiceProvider) {
    return new TradingView_MembersInjector(userPreferencesServiceProvider);
  }

  @Override
  public void injectMembers(TradingView instance) {
    // The binding's scope decides whether repeated injections receive the same service instance.
    injectUserPreferencesService(instance, userPreferencesServiceProvider.get());
  }

  public static void injectUserPreferencesService(TradingView instance,
      UserPreferencesService userPreferencesService) {
    // A direct field write, so the field must be non-private and visible from this package.
    instance.userPreferencesService = userPreferencesService;
  }
}
