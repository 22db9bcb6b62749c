/*
 * Registers SimulationListViewModel with Dagger through two map entries keyed by its class.
 * KeyModule records that the class is present, and BindsModule maps the same key to the view model
 * instance Dagger constructs.
 */
package com.pridevia.more.gym.simulation.list;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SimulationListViewModel_HiltModules {
  private SimulationListViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SimulationListViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map entry reuses Dagger's existing binding for SimulationListViewModel; no new provider
     * method is written.
     */
    @Binds
    @IntoMap
    @LazyClassKey(SimulationListViewModel.class)
    public abstract ViewModel binds(SimulationListViewModel vm);
  }
}
