/*
 * Sets the appModuleThemeMediator field on a ChooseDateIntervalView that has already been built.
 * injectMembers reads one mediator from the provider and hands it to the static setter below,
 * which can also be called on its own with a mediator already in hand.
 */
package com.pridevia.more.gym.simulation.create;

import com.pridevia.core.interactors.AppModuleThemeMediator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChooseDateIntervalView_MembersInjector implements MembersInjector<ChooseDateIntervalView> {
  private final Provider<AppModuleThemeMediator> appModuleThemeMediatorProvider;

  public ChooseDateIntervalView_MembersInjector(
      Provider<AppModuleThemeMediator> appModuleThemeMediatorProvider) {
    this.appModuleThemeMediatorProvider = appModuleThemeMediatorProvider;
  }

  public static MembersInjector<ChooseDateIntervalView> create(
      Provider<AppModuleThemeMediator> appModuleThemeMediatorProvider) {
    return new ChooseDateIntervalView_MembersInjector(appModuleThemeMediatorProvider);
  }

  @Override
  public void injectMembers(ChooseDateIntervalView instance) {
    injectAppModuleThemeMediator(instance, appModuleThemeMediatorProvider.get());
  }

  public static void injectAppModuleThemeMediator(ChooseDateIntervalView instance,
      AppModuleThemeMediator appModuleThemeMediator) {
    // Direct field assignment: the field cannot be private, and repeated injection overwrites it.
    instance.appModuleThemeMediator = appModuleThemeMediator;
  }
}
