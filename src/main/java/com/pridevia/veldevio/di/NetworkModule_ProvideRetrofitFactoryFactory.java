/*
 * Wraps an OkHttpClient into the RetrofitFactory that the user, assets and apps API factories
 * consume: get() resolves the client at call time and passes it to
 * NetworkModule.provideRetrofitFactory, null-checked.
 */
package com.pridevia.veldevio.di;

import com.pridevia.framework.network.RetrofitFactory;
import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the RetrofitFactory on the given OkHttpClient.
 */
public final class NetworkModule_ProvideRetrofitFactoryFactory implements Factory<RetrofitFactory> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetworkModule_ProvideRetrofitFactoryFactory(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public RetrofitFactory get() {
    // The client is looked up on each get(), so the factory itself holds neither a client nor a
    // built RetrofitFactory.
    return provideRetrofitFactory(okHttpClientProvider.get());
  }

  public static NetworkModule_ProvideRetrofitFactoryFactory create(Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkModule_ProvideRetrofitFactoryFactory(okHttpClientProvider);
  }

  public static RetrofitFactory provideRetrofitFactory(OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideRetrofitFactory(okHttpClient));
  }
}
