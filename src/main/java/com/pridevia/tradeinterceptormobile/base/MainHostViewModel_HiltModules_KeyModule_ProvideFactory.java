/*
 * Dagger factory that returns the true flag from KeyModule.provide, and create hands out one
 * shared instance because the factory holds no state.
 */
package com.pridevia.tradeinterceptormobile.base;

import dagger.internal.Factory;

public final class MainHostViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MainHostViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MainHostViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is loaded only on the first create call, so the single instance is built once
   * without explicit locking.
   */
  private static final class InstanceHolder {
    private static final MainHostViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MainHostViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
