/*
 * Input-free Dagger factory for the theme mediator, shaped like the app mediator one: create()
 * returns a single shared factory, and get() forwards to
 * MediatorModule.provideAppModuleThemeMediator, throwing if that returns null.
 */
package com.pridevia.veldevio.di;

import com.pridevia.core.interactors.AppModuleThemeMediator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Hands out the theme mediator; the component keeps the one instance.
 */
public final class MediatorModule_ProvideAppModuleThemeMediatorFactory implements Factory<AppModuleThemeMediator> {
  @Override
  public AppModuleThemeMediator get() {
    return provideAppModuleThemeMediator();
  }

  public static MediatorModule_ProvideAppModuleThemeMediatorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AppModuleThemeMediator provideAppModuleThemeMediator() {
    // No argument is passed, so whatever the theme mediator needs is settled inside MediatorModule
    // itself.
    return Preconditions.checkNotNullFromProvides(MediatorModule.INSTANCE.provideAppModuleThemeMediator());
  }

  private static final class InstanceHolder {
    private static final MediatorModule_ProvideAppModuleThemeMediatorFactory INSTANCE = new MediatorModule_ProvideAppModuleThemeMediatorFactory();
  }
}
