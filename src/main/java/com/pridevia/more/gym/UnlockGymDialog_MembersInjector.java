/*
 * Injects an AppModuleThemeMediator into an UnlockGymDialog. injectMembers takes a mediator from
 * the stored provider and passes it to the static setter, which assigns the dialog's field
 * directly.
 */
package com.pridevia.more.gym;

import com.pridevia.core.interactors.AppModuleThemeMediator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UnlockGymDialog_MembersInjector implements MembersInjector<UnlockGymDialog> {
  private final Provider<AppModuleThemeMediator> appModuleThemeMediatorProvider;

  public UnlockGymDialog_MembersInjector(
      Provider<AppModuleThemeMediator> appModuleThemeMediatorProvider) {
    this.appModuleThemeMediatorProvider = appModuleThemeMediatorProvider;
  }

  public static MembersInjector<UnlockGymDialog> create(
      Provider<AppModuleThemeMediator> appModuleThemeMediatorProvider) {
    return new UnlockGymDialog_MembersInjector(appModuleThemeMediatorProvider);
  }

  /**
   * Queries the provider on every injection, so each dialog receives whatever the provider's
   * binding yields at that moment.
   */
  @Override
  public void injectMembers(UnlockGymDialog instance) {
    injectAppModuleThemeMediator(instance, appModuleThemeMediatorProvider.get());
  }

  /**
   * Assigns the field directly with no null check. The static form lets callers inject a mediator
   * they already hold without building a provider.
   */
  public static void injectAppModuleThemeMediator(UnlockGymDialog instance,
      AppModuleThemeMediator appModuleThemeMediator) {
    instance.appModuleThemeMediator = appModuleThemeMediator;
  }
}
