/*
 * Injects two fields into a ChooseInstrumentView that already exists: a theme mediator and a
 * module mediator. Each field has its own provider and its own static setter. injectMembers calls
 * both setters, taking a fresh value from each provider, and either setter can also be used alone.
 */
package com.pridevia.more.gym.simulation.create;

import com.pridevia.core.interactors.AppModuleMediator;
import com.pridevia.core.interactors.AppModuleThemeMediator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChooseInstrumentView_MembersInjector implements MembersInjector<ChooseInstrumentView> {
  private final Provider<AppModuleThemeMediator> appModuleThemeMediatorProvider;

  private final Provider<AppModuleMediator> appModuleMediatorProvider;

  public ChooseInstrumentView_MembersInjector(
      Provider<AppModuleThemeMediator> appModuleThemeMediatorProvider,
      Provider<AppModuleMediator> appModuleMediatorProvider) {
    this.appModuleThemeMediatorProvider = appModuleThemeMediatorProvider;
    this.appModuleMediatorProvider = appModuleMediatorProvider;
  }

  public static MembersInjector<ChooseInstrumentView> create(
      Provider<AppModuleThemeMediator> appModuleThemeMediatorProvider,
      Provider<AppModuleMediator> appModuleMediatorProvider) {
    return new ChooseInstrumentView_MembersInjector(appModuleThemeMediatorProvider, appModuleMediatorProvider);
  }

  @Override
  public void injectMembers(ChooseInstrumentView instance) {
    // The theme mediator is set first and the module mediator second. Each provider is asked once
    // per injection.
    injectAppModuleThemeMediator(instance, appModuleThemeMediatorProvider.get());
    injectAppModuleMediator(instance, appModuleMediatorProvider.get());
  }

  public static void injectAppModuleThemeMediator(ChooseInstrumentView instance,
      AppModuleThemeMediator appModuleThemeMediator) {
    instance .appModuleThemeMediator = appModuleThemeMediator;
  }

  public static void injectAppModuleMediator(ChooseInstrumentView instance,
      AppModuleMediator appModuleMediator) {
    // Direct assignment, so the field must be reachable from this class, and a repeat call
    // overwrites the earlier mediator.
    instance .appModuleMediator = appModuleMediator;
  }
}
