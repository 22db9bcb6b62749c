/*
 * Turns KeyModule's true flag into a Dagger factory of Boolean. The factory has no fields, so
 * create always returns the one instance stored in InstanceHolder.
 */
package com.pridevia.more.gym.simulation.create;

import dagger.internal.Factory;

public final class CreateSimulationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CreateSimulationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CreateSimulationViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Nesting the instance in a holder means it is only built on the first call to create, and the
   * JVM builds it only once.
   */
  private static final class InstanceHolder {
    private static final CreateSimulationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CreateSimulationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
