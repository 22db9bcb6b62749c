/*
 * Supplies the apps API to Dagger: on each get() it asks its provider for a RetrofitFactory, hands
 * that to NetworkModule.providesUserAppsRetrofitApi and checks the result for null.
 */
package com.pridevia.veldevio.di;

import com.pridevia.framework.network.AppsRetrofitApi;
import com.pridevia.framework.network.RetrofitFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Creates the apps API on the RetrofitFactory's client-portal Retrofit.
 */
public final class NetworkModule_ProvidesUserAppsRetrofitApiFactory implements Factory<AppsRetrofitApi> {
  /**
   * This factory shares its RetrofitFactory source with the user and assets API factories only if
   * the same provider is passed to each create().
   */
  private final Provider<RetrofitFactory> retrofitFactoryProvider;

  public NetworkModule_ProvidesUserAppsRetrofitApiFactory(Provider<RetrofitFactory> retrofitFactoryProvider) {
    this.retrofitFactoryProvider = retrofitFactoryProvider;
  }

  @Override
  public AppsRetrofitApi get() {
    return providesUserAppsRetrofitApi(retrofitFactoryProvider.get());
  }

  public static NetworkModule_ProvidesUserAppsRetrofitApiFactory create(Provider<RetrofitFactory> retrofitFactoryProvider) {
    return new NetworkModule_ProvidesUserAppsRetrofitApiFactory(retrofitFactoryProvider);
  }

  public static AppsRetrofitApi providesUserAppsRetrofitApi(RetrofitFactory retrofitFactory) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesUserAppsRetrofitApi(retrofitFactory));
  }
}
