/*
 * Registers MainHostViewModel in Dagger multibinding maps keyed lazily by its class. BindsModule
 * puts the view model itself into a map of ViewModel bindings, and KeyModule puts a true flag
 * under the same key.
 */
package com.pridevia.tradeinterceptormobile.base;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MainHostViewModel_HiltModules {
  /**
   * The private constructor means this outer class only groups the two nested modules.
   */
  private MainHostViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MainHostViewModel.class)
    public abstract ViewModel binds(MainHostViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MainHostViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
