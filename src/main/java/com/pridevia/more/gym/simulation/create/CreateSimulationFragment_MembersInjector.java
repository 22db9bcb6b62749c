/*
 * Fills the appModuleThemeMediator field of a CreateSimulationFragment that has already been
 * built. injectMembers takes a value from the stored provider and forwards it to the static
 * injectAppModuleThemeMediator, which can also be called with a mediator already in hand.
 */
package com.pridevia.more.gym.simulation.create;

import com.pridevia.core.interactors.AppModuleThemeMediator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateSimulationFragment_MembersInjector implements MembersInjector<CreateSimulationFragment> {
  private final Provider<AppModuleThemeMediator> appModuleThemeMediatorProvider;

  public CreateSimulationFragment_MembersInjector(
      Provider<AppModuleThemeMediator> appModuleThemeMediatorProvider) {
    this.appModuleThemeMediatorProvider = appModuleThemeMediatorProvider;
  }

  public static MembersInjector<CreateSimulationFragment> create(
      Provider<AppModuleThemeMediator> appModuleThemeMediatorProvider) {
    return new CreateSimulationFragment_MembersInjector(appModuleThemeMediatorProvider);
  }

  @Override
  public void injectMembers(CreateSimulationFragment instance) {
    // One provider call per injection, so a fragment that is injected twice may end up holding a
    // different mediator.
    injectAppModuleThemeMediator(instance, appModuleThemeMediatorProvider.get());
  }

  public static void injectAppModuleThemeMediator(CreateSimulationFragment instance,
      AppModuleThemeMediator appModuleThemeMediator) {
    instance.appModuleThemeMediator = appModuleThemeMediator;
  }
}
