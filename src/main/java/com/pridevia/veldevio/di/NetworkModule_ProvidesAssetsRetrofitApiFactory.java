/*
 * Supplies the assets API to Dagger, built like the user and apps API factories: get() resolves a
 * RetrofitFactory at call time and hands it to NetworkModule.providesAssetsRetrofitApi, whose
 * result must not be null.
 */
package com.pridevia.veldevio.di;

import com.pridevia.framework.network.AssetsRetrofitApi;
import com.pridevia.framework.network.RetrofitFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Creates the assets API on the RetrofitFactory's client-portal Retrofit.
 */
public final class NetworkModule_ProvidesAssetsRetrofitApiFactory implements Factory<AssetsRetrofitApi> {
  private final Provider<RetrofitFactory> retrofitFactoryProvider;

  public NetworkModule_ProvidesAssetsRetrofitApiFactory(Provider<RetrofitFactory> retrofitFactoryProvider) {
    this.retrofitFactoryProvider = retrofitFactoryProvider;
  }

  @Override
  public AssetsRetrofitApi get() {
    return providesAssetsRetrofitApi(retrofitFactoryProvider.get());
  }

  public static NetworkModule_ProvidesAssetsRetrofitApiFactory create(Provider<RetrofitFactory> retrofitFactoryProvider) {
    return new NetworkModule_ProvidesAssetsRetrofitApiFactory(retrofitFactoryProvider);
  }

  public static AssetsRetrofitApi providesAssetsRetrofitApi(RetrofitFactory retrofitFactory) {
    // Preconditions throws NullPointerException on a null module result, so the assets API never
    // reaches an injection site as null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesAssetsRetrofitApi(retrofitFactory));
  }
}
