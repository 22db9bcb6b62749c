/*
 * Hands SignalsRepository objects to Dagger. get resolves the ApiInterface provider at call time
 * and forwards the result to newInstance, so each call returns a newly constructed repository.
 */
package com.pridevia.veldevio.retrofit.repository;

import com.pridevia.veldevio.retrofit.ApiInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignalsRepository_Factory implements Factory<SignalsRepository> {
  private final Provider<ApiInterface> apiProvider;

  public SignalsRepository_Factory(Provider<ApiInterface> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public SignalsRepository get() {
    return newInstance(apiProvider.get());
  }

  /**
   * Same result as calling the constructor directly.
   */
  public static SignalsRepository_Factory create(Provider<ApiInterface> apiProvider) {
    return new SignalsRepository_Factory(apiProvider);
  }

  public static SignalsRepository newInstance(ApiInterface api) {
    return new SignalsRepository(api);
  }
}
