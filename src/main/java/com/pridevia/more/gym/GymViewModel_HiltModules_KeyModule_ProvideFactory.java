/*
 * Exposes KeyModule's constant true marker to Dagger as a Boolean factory. create always returns
 * one shared instance.
 */
package com.pridevia.more.gym;

import dagger.internal.Factory;

public final class GymViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GymViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GymViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is created on the first use of InstanceHolder, and JVM class initialisation
   * guarantees it is set up exactly once, even across threads.
   */
  private static final class InstanceHolder {
    private static final GymViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GymViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
