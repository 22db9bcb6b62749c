/*
 * Wraps ManageFundsViewModel_HiltModules.KeyModule.provide as a Dagger factory whose get always
 * yields true. create returns a single shared instance, built lazily when InstanceHolder is first
 * touched.
 */
package com.pridevia.veldevio.retrofit.viewmodel;

import dagger.internal.Factory;

public final class ManageFundsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ManageFundsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ManageFundsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final ManageFundsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ManageFundsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
