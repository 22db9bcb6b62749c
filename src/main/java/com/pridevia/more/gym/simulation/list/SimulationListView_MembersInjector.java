/*
 * Fills the injected field of a SimulationListView that already exists. Dagger builds this
 * injector with a provider of AppModuleThemeMediator. Each injectMembers call takes a mediator
 * from that provider and assigns it to the view's field.
 */
package com.pridevia.more.gym.simulation.list;

import com.pridevia.core.interactors.AppModuleThemeMediator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SimulationListView_MembersInjector implements MembersInjector<SimulationListView> {
  private final Provider<AppModuleThemeMediator> appModuleThemeMediatorProvider;

  public SimulationListView_MembersInjector(
      Provider<AppModuleThemeMediator> appModuleThemeMediatorProvider) {
    this.appModuleThemeMediatorProvider = appModuleThemeMediatorProvider;
  }

  public static MembersInjector<SimulationListView> create(
      Provider<AppModuleThemeMediator> appModuleThemeMediatorProvider) {
    return new SimulationListView_MembersInjector(appModuleThemeMediatorProvider);
  }

  @Override
  public void injectMembers(SimulationListView instance) {
    // The provider is asked again on every call, so whether two views share one mediator depends
    // on that provider's scope.
    injectAppModuleThemeMediator(instance, appModuleThemeMediatorProvider.get());
  }

  public static void injectAppModuleThemeMediator(SimulationListView instance,
      AppModuleThemeMediator appModuleThemeMediator) {
    instance .appModuleThemeMediator = appModuleThemeMediator;
  }
}
