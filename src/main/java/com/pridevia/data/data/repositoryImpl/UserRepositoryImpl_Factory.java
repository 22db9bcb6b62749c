/*
 * Builds UserRepositoryImpl from two dependencies, a UserDataSource and a
 * SuspendingPreferenceDataSource. Each is held as a provider and resolved only when get() runs,
 * and newInstance then passes both to the constructor in that order.
 */
package com.pridevia.data.data.repositoryImpl;

import com.pridevia.data.data.dataSource.SuspendingPreferenceDataSource;
import com.pridevia.data.data.dataSource.UserDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserRepositoryImpl_Factory implements Factory<UserRepositoryImpl> {
  private final Provider<UserDataSource> userDataSourceProvider;

  private final Provider<SuspendingPreferenceDataSource> preferenceDataSourceProvider;

  public UserRepositoryImpl_Factory(Provider<UserDataSource> userDataSourceProvider,
      Provider<SuspendingPreferenceDataSource> preferenceDataSourceProvider) {
    this.userDataSourceProvider = userDataSourceProvider;
    this.preferenceDataSourceProvider = preferenceDataSourceProvider;
  }

  @Override
  public UserRepositoryImpl get() {
    // Arguments go in constructor order, user data source first and preference source second; both
    // providers are queried on every call.
    return newInstance(userDataSourceProvider.get(), preferenceDataSourceProvider.get());
  }

  public static UserRepositoryImpl_Factory create(
      Provider<UserDataSource> userDataSourceProvider,
      Provider<SuspendingPreferenceDataSource> preferenceDataSourceProvider) {
    return new UserRepositoryImpl_Factory(userDataSourceProvider, preferenceDataSourceProvider);
  }

  /**
   * Direct construction path that skips providers, for callers that already have both sources.
   */
  public static UserRepositoryImpl newInstance(UserDataSource userDataSource,
      SuspendingPreferenceDataSource preferenceDataSource) {
    return new UserRepositoryImpl(userDataSource, preferenceDataSource);
  }
}
