/*
 * Exposes WorkManager to Dagger: get() resolves a Context from its provider, passes it to
 * DataModule.providesWorkManager and returns the result after a non-null check.
 */
package com.pridevia.veldevio.di;

import android.content.Context;
import androidx.work.WorkManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out the WorkManager of the application context.
 */
public final class DataModule_ProvidesWorkManagerFactory implements Factory<WorkManager> {
  private final Provider<Context> contextProvider;

  public DataModule_ProvidesWorkManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WorkManager get() {
    // The Context is fetched on every get(), so a provider that yields different contexts changes
    // what each call receives.
    return providesWorkManager(contextProvider.get());
  }

  public static DataModule_ProvidesWorkManagerFactory create(Provider<Context> contextProvider) {
    return new DataModule_ProvidesWorkManagerFactory(contextProvider);
  }

  public static WorkManager providesWorkManager(Context context) {
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.providesWorkManager(context));
  }
}
