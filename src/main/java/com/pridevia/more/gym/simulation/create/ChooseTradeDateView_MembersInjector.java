/*
 * Puts an AppModuleThemeMediator into the field of a ChooseTradeDateView that already exists.
 * injectMembers reads the provider given at construction and delegates the write to the static
 * setter.
 */
package com.pridevia.more.gym.simulation.create;

import com.pridevia.core.interactors.AppModuleThemeMediator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChooseTradeDateView_MembersInjector implements MembersInjector<ChooseTradeDateView> {
  private final Provider<AppModuleThemeMediator> appModuleThemeMediatorProvider;

  public ChooseTradeDateView_MembersInjector(
      Provider<AppModuleThemeMediator> appModuleThemeMediatorProvider) {
    this.appModuleThemeMediatorProvider = appModuleThemeMediatorProvider;
  }

  public static MembersInjector<ChooseTradeDateView> create(
      Provider<AppModuleThemeMediator> appModuleThemeMediatorProvider) {
    return new ChooseTradeDateView_MembersInjector(appModuleThemeMediatorProvider);
  }

  @Override
  public void injectMembers(ChooseTradeDateView instance) {
    injectAppModuleThemeMediator(instance, appModuleThemeMediatorProvider.get());
  }

  public static void injectAppModuleThemeMediator(ChooseTradeDateView instance,
      AppModuleThemeMediator appModuleThemeMediator) {
    // Writes the field directly, so it must not be private, and a later injection replaces the
    // earlier value.
    instance .appModuleThemeMediator = appModuleThemeMediator;
  }
}
