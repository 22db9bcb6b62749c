/*
 * Supplies CommunityRepository objects to Dagger. get fetches an ApiInterface from the stored
 * provider and passes it to newInstance, which calls the constructor, so each get yields a new
 * repository.
 */
package com.pridevia.veldevio.retrofit.repository;

import com.pridevia.veldevio.retrofit.ApiInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommunityRepository_Factory implements Factory<CommunityRepository> {
  private final Provider<ApiInterface> apiProvider;

  public CommunityRepository_Factory(Provider<ApiInterface> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public CommunityRepository get() {
    return newInstance(apiProvider.get());
  }

  public static CommunityRepository_Factory create(Provider<ApiInterface> apiProvider) {
    return new CommunityRepository_Factory(apiProvider);
  }

  /**
   * Also usable directly when an ApiInterface is already in hand.
   */
  public static CommunityRepository newInstance(ApiInterface api) {
    return new CommunityRepository(api);
  }
}
