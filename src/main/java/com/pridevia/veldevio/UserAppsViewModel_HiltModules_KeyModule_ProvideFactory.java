package com.pridevia.veldevio;

import dagger.internal.Factory;

/**
 * Factory for KeyModule's Boolean value, always true, shared through one lazily created instance.
 */
public final class UserAppsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static UserAppsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return UserAppsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class creates the shared instance on the first create() call.
   */
  private static final class InstanceHolder {
    private static final UserAppsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UserAppsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
