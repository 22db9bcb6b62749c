/*
 * Supplies the application-wide CoroutineScope from DataModule through Dagger's Factory interface
 * and rejects a null result; the factory needs no inputs, so one shared instance serves every
 * caller.
 */
package com.pridevia.veldevio.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

public final class DataModule_ProvideApplicationScopeFactory implements Factory<CoroutineScope> {
  @Override
  public CoroutineScope get() {
    return provideApplicationScope();
  }

  public static DataModule_ProvideApplicationScopeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineScope provideApplicationScope() {
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideApplicationScope());
  }

  /**
   * The JVM initializes this holder only when INSTANCE is first read, so the single factory is
   * built lazily, exactly once and without explicit locking.
   */
  private static final class InstanceHolder {
    private static final DataModule_ProvideApplicationScopeFactory INSTANCE = new DataModule_ProvideApplicationScopeFactory();
  }
}
