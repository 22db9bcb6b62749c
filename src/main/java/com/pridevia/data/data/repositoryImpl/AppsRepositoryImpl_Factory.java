/*
 * Supplies AppsRepositoryImpl objects to Dagger: each get() asks the held provider for a
 * UserAppsDataSource and passes it to newInstance, which calls the constructor.
 */
package com.pridevia.data.data.repositoryImpl;

import com.pridevia.data.data.dataSource.UserAppsDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppsRepositoryImpl_Factory implements Factory<AppsRepositoryImpl> {
  private final Provider<UserAppsDataSource> userAppsDataSourceProvider;

  public AppsRepositoryImpl_Factory(Provider<UserAppsDataSource> userAppsDataSourceProvider) {
    this.userAppsDataSourceProvider = userAppsDataSourceProvider;
  }

  @Override
  public AppsRepositoryImpl get() {
    // The data source is fetched at call time, not when the factory is built, so each call uses
    // whatever the provider returns then.
    return newInstance(userAppsDataSourceProvider.get());
  }

  public static AppsRepositoryImpl_Factory create(
      Provider<UserAppsDataSource> userAppsDataSourceProvider) {
    return new AppsRepositoryImpl_Factory(userAppsDataSourceProvider);
  }

  public static AppsRepositoryImpl newInstance(UserAppsDataSource userAppsDataSource) {
    return new AppsRepositoryImpl(userAppsDataSource);
  }
}
