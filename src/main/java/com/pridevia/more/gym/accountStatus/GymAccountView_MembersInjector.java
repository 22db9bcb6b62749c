/*
 * Fills a GymAccountView's appModuleThemeMediator field. The provider given to create or the
 * constructor is queried in injectMembers, and the static setter performs the plain field
 * assignment.
 */
package com.pridevia.more.gym.accountStatus;

import com.pridevia.core.interactors.AppModuleThemeMediator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GymAccountView_MembersInjector implements MembersInjector<GymAccountView> {
  private final Provider<AppModuleThemeMediator> appModuleThemeMediatorProvider;

  public GymAccountView_MembersInjector(
      Provider<AppModuleThemeMediator> appModuleThemeMediatorProvider) {
    this.appModuleThemeMediatorProvider = appModuleThemeMediatorProvider;
  }

  public static MembersInjector<GymAccountView> create(
      Provider<AppModuleThemeMediator> appModuleThemeMediatorProvider) {
    return new GymAccountView_MembersInjector(appModuleThemeMediatorProvider);
  }

  /**
   * Obtains a fresh value from the provider on each call, so injecting twice may store different
   * mediators, depending on the binding.
   */
  @Override
  public void injectMembers(GymAccountView instance) {
    injectAppModuleThemeMediator(instance, appModuleThemeMediatorProvider.get());
  }

  /**
   * A direct field write: the field must be visible from this package, and a null mediator is
   * stored as is.
   */
  public static void injectAppModuleThemeMediator(GymAccountView instance,
      AppModuleThemeMediator appModuleThemeMediator) {
    instance.appModuleThemeMediator = appModuleThemeMediator;
  }
}
