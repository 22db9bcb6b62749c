/*
 * Supplies the user API to Dagger: get() takes a RetrofitFactory from its provider and passes it
 * to NetworkModule.provideUserRetrofitApi, and a null result raises NullPointerException. It sits
 * one step above the RetrofitFactory factory in the chain from OkHttpClient to RetrofitFactory to
 * API.
 */
package com.pridevia.veldevio.di;

import com.pridevia.framework.network.RetrofitFactory;
import com.pridevia.framework.network.UserRetrofitApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Creates the user API on the RetrofitFactory's client-portal Retrofit.
 */
public final class NetworkModule_ProvideUserRetrofitApiFactory implements Factory<UserRetrofitApi> {
  private final Provider<RetrofitFactory> retrofitFactoryProvider;

  public NetworkModule_ProvideUserRetrofitApiFactory(Provider<RetrofitFactory> retrofitFactoryProvider) {
    this.retrofitFactoryProvider = retrofitFactoryProvider;
  }

  @Override
  public UserRetrofitApi get() {
    // Resolving the RetrofitFactory here, not in the constructor, lets the chain be wired before
    // any client exists.
    return provideUserRetrofitApi(retrofitFactoryProvider.get());
  }

  public static NetworkModule_ProvideUserRetrofitApiFactory create(Provider<RetrofitFactory> retrofitFactoryProvider) {
    return new NetworkModule_ProvideUserRetrofitApiFactory(retrofitFactoryProvider);
  }

  public static UserRetrofitApi provideUserRetrofitApi(RetrofitFactory retrofitFactory) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideUserRetrofitApi(retrofitFactory));
  }
}
