/*
 * Registers GymViewModel with Hilt's view model maps. KeyModule adds a true marker under the
 * GymViewModel class key, and BindsModule exposes GymViewModel as a ViewModel under that same key.
 */
package com.pridevia.more.gym;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GymViewModel_HiltModules {
  /**
   * Holds the two nested modules only and is never instantiated.
   */
  private GymViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(GymViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(GymViewModel.class)
    public abstract ViewModel binds(GymViewModel viewModel);
  }
}
