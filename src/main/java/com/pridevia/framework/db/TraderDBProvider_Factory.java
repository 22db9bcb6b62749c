/*
 * Creates a TraderDBProvider from an Android Context for Dagger; get() reads the context provider
 * on each call and constructs a new TraderDBProvider, while create and newInstance serve callers
 * holding a provider or a plain context.
 */
package com.pridevia.framework.db;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TraderDBProvider_Factory implements Factory<TraderDBProvider> {
  private final Provider<Context> contextProvider;

  public TraderDBProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TraderDBProvider get() {
    return newInstance(contextProvider.get());
  }

  public static TraderDBProvider_Factory create(Provider<Context> contextProvider) {
    return new TraderDBProvider_Factory(contextProvider);
  }

  public static TraderDBProvider newInstance(Context context) {
    return new TraderDBProvider(context);
  }
}
