/*
 * Supplies the per-user database provider to Dagger: each get() asks the context provider for a
 * Context right then, so no context is captured when the factory is built, and passes it through
 * DataModule's provide method with a null check.
 */
package com.pridevia.veldevio.di;

import android.content.Context;
import com.pridevia.framework.db.TraderDBProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the provider of the per-user simulation database from the application context.
 */
public final class DataModule_ProvidesTraderDBProviderFactory implements Factory<TraderDBProvider> {
  private final Provider<Context> contextProvider;

  public DataModule_ProvidesTraderDBProviderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TraderDBProvider get() {
    return providesTraderDBProvider(contextProvider.get());
  }

  public static DataModule_ProvidesTraderDBProviderFactory create(Provider<Context> contextProvider) {
    return new DataModule_ProvidesTraderDBProviderFactory(contextProvider);
  }

  public static TraderDBProvider providesTraderDBProvider(Context context) {
    // A null from the module surfaces here as a NullPointerException instead of reaching the
    // injection site.
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.providesTraderDBProvider(context));
  }
}
