/*
 * Factory for the apps data source: get() takes the apps Retrofit API from its provider and hands
 * it to DataModule.INSTANCE through the static provide method, which rejects a null result. create
 * only wraps the provider and resolves nothing.
 */
package com.pridevia.veldevio.di;

import com.pridevia.data.data.dataSource.UserAppsDataSource;
import com.pridevia.framework.network.AppsRetrofitApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the apps data source on the apps Retrofit API.
 */
public final class DataModule_ProvideUserAppsDataSourceFactory implements Factory<UserAppsDataSource> {
  /**
   * Resolved on every get(), not when the factory is built.
   */
  private final Provider<AppsRetrofitApi> userAppsRetrofitApiProvider;

  public DataModule_ProvideUserAppsDataSourceFactory(Provider<AppsRetrofitApi> userAppsRetrofitApiProvider) {
    this.userAppsRetrofitApiProvider = userAppsRetrofitApiProvider;
  }

  @Override
  public UserAppsDataSource get() {
    return provideUserAppsDataSource(userAppsRetrofitApiProvider.get());
  }

  public static DataModule_ProvideUserAppsDataSourceFactory create(Provider<AppsRetrofitApi> userAppsRetrofitApiProvider) {
    return new DataModule_ProvideUserAppsDataSourceFactory(userAppsRetrofitApiProvider);
  }

  public static UserAppsDataSource provideUserAppsDataSource(AppsRetrofitApi userAppsRetrofitApi) {
    // checkNotNullFromProvides throws if the module method returns null instead of passing null
    // on.
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideUserAppsDataSource(userAppsRetrofitApi));
  }
}
