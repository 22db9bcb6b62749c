/*
 * Registers ModifyPositionViewModel with Hilt's view model maps. KeyModule adds a true marker and
 * BindsModule binds the view model as a ViewModel, both under the ModifyPositionViewModel class
 * key.
 */
package com.pridevia.more.gym.position;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ModifyPositionViewModel_HiltModules {
  private ModifyPositionViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is a constant marker; the class key carries the meaning.
     */
    @Provides
    @IntoMap
    @LazyClassKey(ModifyPositionViewModel.class)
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
    @LazyClassKey(ModifyPositionViewModel.class)
    public abstract ViewModel binds(ModifyPositionViewModel viewModel);
  }
}
