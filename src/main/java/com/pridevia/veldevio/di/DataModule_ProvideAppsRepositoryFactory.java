/*
 * Builds an AppsRepository by taking a UserAppsDataSource from its Provider and handing it to
 * DataModule.provideAppsRepository. get() repeats both steps on every call and keeps no result,
 * while the static method lets a caller that already holds a data source skip the Provider.
 */
package com.pridevia.veldevio.di;

import com.pridevia.data.data.dataSource.UserAppsDataSource;
import com.pridevia.data.domain.repository.AppsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideAppsRepositoryFactory implements Factory<AppsRepository> {
  private final Provider<UserAppsDataSource> userAppsDataSourceProvider;

  public DataModule_ProvideAppsRepositoryFactory(
      Provider<UserAppsDataSource> userAppsDataSourceProvider) {
    this.userAppsDataSourceProvider = userAppsDataSourceProvider;
  }

  /**
   * The data source is resolved here rather than in the constructor, so creating the factory does
   * not yet create any UserAppsDataSource.
   */
  @Override
  public AppsRepository get() {
    return provideAppsRepository(userAppsDataSourceProvider.get());
  }

  public static DataModule_ProvideAppsRepositoryFactory create(
      Provider<UserAppsDataSource> userAppsDataSourceProvider) {
    return new DataModule_ProvideAppsRepositoryFactory(userAppsDataSourceProvider);
  }

  public static AppsRepository provideAppsRepository(UserAppsDataSource userAppsDataSource) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a null
    // repository never reaches code that injects it.
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideAppsRepository(userAppsDataSource));
  }
}
