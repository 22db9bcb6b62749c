/*
 * Supplies a ConnectionFeedbackView with its UserPreferencesService, taking the value from a
 * Provider at injection time. create and the constructor only store the provider; injectMembers
 * reads it and hands the result to the static setter, which can also be called on its own.
 */
package com.veldevio.views;

import com.pridevia.core.UserPreferencesService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConnectionFeedbackView_MembersInjector implements MembersInjector<ConnectionFeedbackView> {
  private final Provider<UserPreferencesService> userPreferencesServiceProvider;

  public ConnectionFeedbackView_MembersInjector(
      Provider<UserPreferencesService> userPreferencesServiceProvider) {
    this.userPreferencesServiceProvider = userPreferencesServiceProvider;
  }

  public static MembersInjector<ConnectionFeedbackView> create(
      Provider<UserPreferencesService> userPreferencesServiceProvider) {
    return new ConnectionFeedbackView_MembersInjector(userPreferencesServiceProvider);
  }

  @Override
  public void injectMembers(ConnectionFeedbackView instance) {
    // get() is called on each injection, so whether views share one service depends on the
    // provider.
    injectUserPreferencesService(instance, userPreferencesServiceProvider.get());
  }

  public static void injectUserPreferencesService(ConnectionFeedbackView instance,
      UserPreferencesService userPreferencesService) {
    // Assigns the field directly, so that field must stay non-private and visible to this package.
    instance.userPreferencesService = userPreferencesService;
  }
}
