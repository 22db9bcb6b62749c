/*
 * Implements Dagger's MembersInjector for AccountsView by writing its user preferences service
 * field. The provider is stored when the injector is built, and get() is called on it once for
 * each injectMembers call. The static setter writes the field directly, so it can also be used
 * without a provider.
 */
package com.veldevio.views;

import com.pridevia.core.UserPreferencesService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AccountsView_MembersInjector implements MembersInjector<AccountsView> {
  private final Provider<UserPreferencesService> userPreferencesServiceProvider;

  public AccountsView_MembersInjector(
      Provider<UserPreferencesService> userPreferencesServiceProvider) {
    this.userPreferencesServiceProvider = userPreferencesServiceProvider;
  }

  public static MembersInjector<AccountsView> create(
      Provider<UserPreferencesService> userPreferencesServiceProvider) {
    return new AccountsView_MembersInjector(userPreferencesServiceProvider);
  }

  @Override
  public void injectMembers(AccountsView instance) {
    // A new get() call is made on each injection, so the provider's scope decides whether views
    // share one service.
    injectUserPreferencesService(instance, userPreferencesServiceProvider.get());
  }

  public static void injectUserPreferencesService(AccountsView instance,
      UserPreferencesService userPreferencesService) {
    instance.userPreferencesService = userPreferencesService;
  }
}
