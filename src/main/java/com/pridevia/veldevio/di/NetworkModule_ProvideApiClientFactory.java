/*
 * Turns a Retrofit into the ApiInterface client for Dagger: get() takes the Retrofit from its
 * provider at call time and hands it to NetworkModule.provideApiClient, whose result is
 * null-checked.
 */
package com.pridevia.veldevio.di;

import com.pridevia.veldevio.retrofit.ApiInterface;
import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Creates the client-portal ApiInterface on the given Retrofit.
 */
public final class NetworkModule_ProvideApiClientFactory implements Factory<ApiInterface> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideApiClientFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiInterface get() {
    return provideApiClient(retrofitProvider.get());
  }

  public static NetworkModule_ProvideApiClientFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideApiClientFactory(retrofitProvider);
  }

  public static ApiInterface provideApiClient(Retrofit retrofit) {
    // A null from NetworkModule becomes a NullPointerException here rather than a null client at
    // the injection site.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideApiClient(retrofit));
  }
}
