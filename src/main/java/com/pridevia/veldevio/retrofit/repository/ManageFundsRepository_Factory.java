/*
 * Produces ManageFundsRepository objects for Dagger. get fetches an ApiInterface from the stored
 * provider and passes it to newInstance, which constructs the repository; nothing is cached
 * between calls.
 */
package com.pridevia.veldevio.retrofit.repository;

import com.pridevia.veldevio.retrofit.ApiInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ManageFundsRepository_Factory implements Factory<ManageFundsRepository> {
  private final Provider<ApiInterface> apiProvider;

  public ManageFundsRepository_Factory(Provider<ApiInterface> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ManageFundsRepository get() {
    return newInstance(apiProvider.get());
  }

  public static ManageFundsRepository_Factory create(Provider<ApiInterface> apiProvider) {
    return new ManageFundsRepository_Factory(apiProvider);
  }

  /**
   * Static, so callers can build a repository without a factory instance.
   */
  public static ManageFundsRepository newInstance(ApiInterface api) {
    return new ManageFundsRepository(api);
  }
}
