/*
 * Fills the appModuleThemeMediator field of a SimulationActionsView that already exists.
 * injectMembers takes a mediator from the provider stored at construction and passes it to the
 * static injectAppModuleThemeMediator, which writes the field.
 */
package com.pridevia.more.gym.simulation.actions;

import com.pridevia.core.interactors.AppModuleThemeMediator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SimulationActionsView_MembersInjector implements MembersInjector<SimulationActionsView> {
  private final Provider<AppModuleThemeMediator> appModuleThemeMediatorProvider;

  public SimulationActionsView_MembersInjector(
      Provider<AppModuleThemeMediator> appModuleThemeMediatorProvider) {
    this.appModuleThemeMediatorProvider = appModuleThemeMediatorProvider;
  }

  public static MembersInjector<SimulationActionsView> create(
      Provider<AppModuleThemeMediator> appModuleThemeMediatorProvider) {
    return new SimulationActionsView_MembersInjector(appModuleThemeMediatorProvider);
  }

  @Override
  public void injectMembers(SimulationActionsView instance) {
    // The provider is asked again on each injection, so every view gets whatever instance it
    // returns at that moment.
    injectAppModuleThemeMediator(instance, appModuleThemeMediatorProvider.get());
  }

  public static void injectAppModuleThemeMediator(SimulationActionsView instance,
      AppModuleThemeMediator appModuleThemeMediator) {
    // Assigns the field directly, which requires it to be non-private, and a second injection
    // simply replaces the earlier value.
    instance .appModuleThemeMediator = appModuleThemeMediator;
  }
}
