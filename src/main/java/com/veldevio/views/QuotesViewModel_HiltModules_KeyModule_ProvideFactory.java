/*
 * Supplies the true value from KeyModule.provide as a Dagger factory. create returns one shared
 * instance, which the nested holder class builds on first use, and get boxes the result into a
 * Boolean.
 */
package com.veldevio.views;

import dagger.internal.Factory;

public final class QuotesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static QuotesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return QuotesViewModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return QuotesViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final QuotesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new QuotesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
