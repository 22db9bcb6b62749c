/*
 * Hilt registration for UploadDocViewModel under a lazy class key. The abstract module binds the
 * injected view model into the ViewModel map, and the key module contributes a true flag for the
 * same key.
 */
package com.veldevio.views.liveAccountViews;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class UploadDocViewModel_HiltModules {
  private UploadDocViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(UploadDocViewModel.class)
    public abstract ViewModel binds(UploadDocViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The returned true is a marker; only the key's presence is used.
     */
    @Provides
    @IntoMap
    @LazyClassKey(UploadDocViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
