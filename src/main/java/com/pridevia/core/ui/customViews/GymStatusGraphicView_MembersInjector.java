/*
 * Sets the theme mediator on a GymStatusGraphicView that already exists, following Dagger's
 * MembersInjector contract. The provider is stored once, at construction or through create.
 * injectMembers then fetches a value from it each time and routes it through the static setter.
 */
package com.pridevia.core.ui.customViews;

import com.pridevia.core.interactors.AppModuleThemeMediator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GymStatusGraphicView_MembersInjector implements MembersInjector<GymStatusGraphicView> {
  private final Provider<AppModuleThemeMediator> appModuleThemeMediatorProvider;

  public GymStatusGraphicView_MembersInjector(
      Provider<AppModuleThemeMediator> appModuleThemeMediatorProvider) {
    this.appModuleThemeMediatorProvider = appModuleThemeMediatorProvider;
  }

  public static MembersInjector<GymStatusGraphicView> create(
      Provider<AppModuleThemeMediator> appModuleThemeMediatorProvider) {
    return new GymStatusGraphicView_MembersInjector(appModuleThemeMediatorProvider);
  }

  @Override
  public void injectMembers(GymStatusGraphicView instance) {
    injectAppModuleThemeMediator(instance, appModuleThemeMediatorProvider.get());
  }

  public static void injectAppModuleThemeMediator(GymStatusGraphicView instance,
      AppModuleThemeMediator appModuleThemeMediator) {
    // This is a plain field assignment, so the target field needs at least package visibility.
    instance.appModuleThemeMediator = appModuleThemeMediator;
  }
}
