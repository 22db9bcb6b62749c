/*
 * Builds UserAppsDataSourceImpl objects around an AppsRetrofitApi. get() resolves the stored
 * provider and passes the API to newInstance, which calls the constructor.
 */
package com.pridevia.framework;

import com.pridevia.framework.network.AppsRetrofitApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserAppsDataSourceImpl_Factory implements Factory<UserAppsDataSourceImpl> {
  private final Provider<AppsRetrofitApi> retrofitApiProvider;

  public UserAppsDataSourceImpl_Factory(Provider<AppsRetrofitApi> retrofitApiProvider) {
    this.retrofitApiProvider = retrofitApiProvider;
  }

  @Override
  public UserAppsDataSourceImpl get() {
    // Each call yields a new data source; whether the API object is reused comes from how its
    // provider is bound.
    return newInstance(retrofitApiProvider.get());
  }

  public static UserAppsDataSourceImpl_Factory create(
      Provider<AppsRetrofitApi> retrofitApiProvider) {
    return new UserAppsDataSourceImpl_Factory(retrofitApiProvider);
  }

  public static UserAppsDataSourceImpl newInstance(AppsRetrofitApi retrofitApi) {
    return new UserAppsDataSourceImpl(retrofitApi);
  }
}
