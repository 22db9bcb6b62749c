/*
 * Exposes KeyModule's true flag as a Dagger factory. The factory keeps no state, so create hands
 * out the one instance held by InstanceHolder.
 */
package com.pridevia.more.gym.simulation.actions;

import dagger.internal.Factory;

public final class SimulationActionsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SimulationActionsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SimulationActionsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder is not initialised until create first reads INSTANCE, and the JVM runs that
   * initialisation only once.
   */
  private static final class InstanceHolder {
    private static final SimulationActionsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SimulationActionsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
