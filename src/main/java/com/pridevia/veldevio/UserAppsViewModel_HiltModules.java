/*
 * Hilt modules for UserAppsViewModel: BindsModule adds it to the ViewModel map under a lazy class
 * key, and KeyModule puts true under the same key in a Boolean map.
 */
package com.pridevia.veldevio;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class UserAppsViewModel_HiltModules {
  /**
   * Private constructor; the class only groups the two modules.
   */
  private UserAppsViewModel_HiltModules() {
  }

  @dagger.Module
  @SuppressWarnings("deprecation")
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(UserAppsViewModel.class)
    public abstract ViewModel binds(UserAppsViewModel vm);
  }

  @dagger.Module
  @SuppressWarnings("deprecation")
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(UserAppsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
