/*
 * Turns SignalsViewModel_HiltModules.KeyModule.provide into a Dagger factory whose get boxes its
 * constant true. create always returns the one instance held by InstanceHolder, initialized on
 * first access.
 */
package com.pridevia.veldevio.retrofit.viewmodel;

import dagger.internal.Factory;

public final class SignalsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SignalsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SignalsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final SignalsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SignalsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
