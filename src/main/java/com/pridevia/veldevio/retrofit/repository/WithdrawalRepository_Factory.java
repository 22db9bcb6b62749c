/*
 * Provides WithdrawalRepository objects to Dagger. get obtains an ApiInterface from the stored
 * provider on each call and passes it to newInstance, which constructs and returns a new
 * repository.
 */
package com.pridevia.veldevio.retrofit.repository;

import com.pridevia.veldevio.retrofit.ApiInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WithdrawalRepository_Factory implements Factory<WithdrawalRepository> {
  /**
   * Not resolved in the constructor, so the ApiInterface is fetched only when get runs.
   */
  private final Provider<ApiInterface> apiProvider;

  public WithdrawalRepository_Factory(Provider<ApiInterface> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public WithdrawalRepository get() {
    return newInstance(apiProvider.get());
  }

  public static WithdrawalRepository_Factory create(Provider<ApiInterface> apiProvider) {
    return new WithdrawalRepository_Factory(apiProvider);
  }

  public static WithdrawalRepository newInstance(ApiInterface api) {
    return new WithdrawalRepository(api);
  }
}
