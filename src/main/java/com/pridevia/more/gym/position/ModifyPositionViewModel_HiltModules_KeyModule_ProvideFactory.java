/*
 * Hands KeyModule's constant true marker to Dagger as a Boolean factory, returned from create as a
 * single shared instance.
 */
package com.pridevia.more.gym.position;

import dagger.internal.Factory;

public final class ModifyPositionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ModifyPositionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ModifyPositionViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built lazily on the first create call, and class initialisation ensures only one
   * is ever made.
   */
  private static final class InstanceHolder {
    private static final ModifyPositionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ModifyPositionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
