/*
 * Puts PhoneViewModel into Hilt's view-model maps under a lazy class key. BindsModule exposes the
 * injected instance as a ViewModel, and KeyModule adds a true marker for the key.
 */
package com.veldevio.views.liveAccountViews;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PhoneViewModel_HiltModules {
  private PhoneViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PhoneViewModel.class)
    public abstract ViewModel binds(PhoneViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * A constant true that only marks the key as present.
     */
    @Provides
    @IntoMap
    @LazyClassKey(PhoneViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
