/*
 * Sets the appModuleThemeMediator field of a ChooseTimeFrameView after it has been built.
 * injectMembers takes a mediator from the stored provider and passes it to the static
 * injectAppModuleThemeMediator.
 */
package com.pridevia.more.gym.simulation.create;

import com.pridevia.core.interactors.AppModuleThemeMediator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChooseTimeFrameView_MembersInjector implements MembersInjector<ChooseTimeFrameView> {
  private final Provider<AppModuleThemeMediator> appModuleThemeMediatorProvider;

  public ChooseTimeFrameView_MembersInjector(
      Provider<AppModuleThemeMediator> appModuleThemeMediatorProvider) {
    this.appModuleThemeMediatorProvider = appModuleThemeMediatorProvider;
  }

  public static MembersInjector<ChooseTimeFrameView> create(
      Provider<AppModuleThemeMediator> appModuleThemeMediatorProvider) {
    return new ChooseTimeFrameView_MembersInjector(appModuleThemeMediatorProvider);
  }

  @Override
  public void injectMembers(ChooseTimeFrameView instance) {
    // The provider is consulted anew on every injection rather than once when the injector is
    // created.
    injectAppModuleThemeMediator(instance, appModuleThemeMediatorProvider.get());
  }

  public static void injectAppModuleThemeMediator(ChooseTimeFrameView instance,
      AppModuleThemeMediator appModuleThemeMediator) {
    instance .appModuleThemeMediator = appModuleThemeMediator;
  }
}
