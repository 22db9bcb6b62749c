/*
 * Injects an AppModuleThemeMediator into a PositionView. injectMembers gets a mediator from the
 * provider given at construction and passes it to the static setter, which assigns the view's
 * field.
 */
package com.pridevia.more.gym.position;

import com.pridevia.core.interactors.AppModuleThemeMediator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PositionView_MembersInjector implements MembersInjector<PositionView> {
  private final Provider<AppModuleThemeMediator> appModuleThemeMediatorProvider;

  public PositionView_MembersInjector(
      Provider<AppModuleThemeMediator> appModuleThemeMediatorProvider) {
    this.appModuleThemeMediatorProvider = appModuleThemeMediatorProvider;
  }

  public static MembersInjector<PositionView> create(
      Provider<AppModuleThemeMediator> appModuleThemeMediatorProvider) {
    return new PositionView_MembersInjector(appModuleThemeMediatorProvider);
  }

  /**
   * Fetches from the provider on each injection, so whether views share one mediator depends on
   * how the provider is bound.
   */
  @Override
  public void injectMembers(PositionView instance) {
    injectAppModuleThemeMediator(instance, appModuleThemeMediatorProvider.get());
  }

  /**
   * Plain field assignment with no null check, also callable directly with a mediator the caller
   * already has.
   */
  public static void injectAppModuleThemeMediator(PositionView instance,
      AppModuleThemeMediator appModuleThemeMediator) {
    instance.appModuleThemeMediator = appModuleThemeMediator;
  }
}
