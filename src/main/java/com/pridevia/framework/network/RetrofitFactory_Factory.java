/*
 * Supplies RetrofitFactory instances to Dagger: the factory keeps an OkHttpClient provider and, on
 * every get call, builds a new RetrofitFactory around the client that provider returns.
 */
package com.pridevia.framework.network;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class RetrofitFactory_Factory implements Factory<RetrofitFactory> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public RetrofitFactory_Factory(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public RetrofitFactory get() {
    return newInstance(okHttpClientProvider.get());
  }

  public static RetrofitFactory_Factory create(Provider<OkHttpClient> okHttpClientProvider) {
    return new RetrofitFactory_Factory(okHttpClientProvider);
  }

  /**
   * Static construction path for callers that already hold a client; get routes through it as
   * well.
   */
  public static RetrofitFactory newInstance(OkHttpClient okHttpClient) {
    return new RetrofitFactory(okHttpClient);
  }
}
