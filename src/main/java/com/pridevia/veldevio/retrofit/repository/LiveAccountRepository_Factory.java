/*
 * Lets Dagger create LiveAccountRepository objects. get asks the stored provider for an
 * ApiInterface and forwards it to newInstance, producing a new repository on every call.
 */
package com.pridevia.veldevio.retrofit.repository;

import com.pridevia.veldevio.retrofit.ApiInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveAccountRepository_Factory implements Factory<LiveAccountRepository> {
  /**
   * Held for the factory's lifetime and queried once per get.
   */
  private final Provider<ApiInterface> apiProvider;

  public LiveAccountRepository_Factory(Provider<ApiInterface> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public LiveAccountRepository get() {
    return newInstance(apiProvider.get());
  }

  public static LiveAccountRepository_Factory create(Provider<ApiInterface> apiProvider) {
    return new LiveAccountRepository_Factory(apiProvider);
  }

  public static LiveAccountRepository newInstance(ApiInterface api) {
    return new LiveAccountRepository(api);
  }
}
