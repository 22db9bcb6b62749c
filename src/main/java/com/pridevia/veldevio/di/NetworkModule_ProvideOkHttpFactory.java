/*
 * Input-free Dagger factory for the base OkHttpClient: one shared factory answers every create()
 * call, and get() forwards to NetworkModule.provideOkHttp with a null check.
 */
package com.pridevia.veldevio.di;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds the OkHttpClient of the client-portal Retrofit.
 */
public final class NetworkModule_ProvideOkHttpFactory implements Factory<OkHttpClient> {
  @Override
  public OkHttpClient get() {
    return provideOkHttp();
  }

  public static NetworkModule_ProvideOkHttpFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OkHttpClient provideOkHttp() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOkHttp());
  }

  /**
   * Built lazily on the first create(), once per class loader.
   */
  private static final class InstanceHolder {
    private static final NetworkModule_ProvideOkHttpFactory INSTANCE = new NetworkModule_ProvideOkHttpFactory();
  }
}
