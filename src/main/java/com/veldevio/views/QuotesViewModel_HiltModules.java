/*
 * Registers QuotesViewModel with Hilt's view-model maps: BindsModule puts the instance into a
 * ViewModel map, and KeyModule puts true into a Boolean map, both under the same lazy class key.
 */
package com.veldevio.views;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class QuotesViewModel_HiltModules {

  @dagger.Module
  public abstract static class BindsModule {
  private BindsModule() {}

  @Binds
  @IntoMap
  @LazyClassKey(QuotesViewModel.class)
  public abstract ViewModel binds(QuotesViewModel vm);
}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(QuotesViewModel.class)
    public static boolean provide() {
    return true;
}
  }

  private QuotesViewModel_HiltModules() {}
}
