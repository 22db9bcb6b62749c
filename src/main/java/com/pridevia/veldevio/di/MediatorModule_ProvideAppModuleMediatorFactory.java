/*
 * Stateless Dagger factory for the app module mediator: it needs no inputs, so one shared factory
 * object answers every create() call, and get() simply forwards to MediatorModule with a null
 * check.
 */
package com.pridevia.veldevio.di;

import com.pridevia.core.interactors.AppModuleMediator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Hands out the app module mediator; the component keeps the one instance.
 */
public final class MediatorModule_ProvideAppModuleMediatorFactory implements Factory<AppModuleMediator> {
  @Override
  public AppModuleMediator get() {
    return provideAppModuleMediator();
  }

  public static MediatorModule_ProvideAppModuleMediatorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AppModuleMediator provideAppModuleMediator() {
    return Preconditions.checkNotNullFromProvides(MediatorModule.INSTANCE.provideAppModuleMediator());
  }

  /**
   * The holder class defers building the shared factory until create() first touches it, and JVM
   * class initialization runs that setup once even when threads race.
   */
  private static final class InstanceHolder {
    private static final MediatorModule_ProvideAppModuleMediatorFactory INSTANCE = new MediatorModule_ProvideAppModuleMediatorFactory();
  }
}
