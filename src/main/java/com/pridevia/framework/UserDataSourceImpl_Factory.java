/*
 * Assembles UserDataSourceImpl from three dependencies: a WorkManager, a UserRetrofitApi and a
 * UserPreferencesRetrofitApi. The factory stores one provider per dependency. get() resolves all
 * three and forwards them to newInstance, which calls the constructor with them in the same order.
 */
package com.pridevia.framework;

import androidx.work.WorkManager;

import com.pridevia.framework.network.UserPreferencesRetrofitApi;
import com.pridevia.framework.network.UserRetrofitApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserDataSourceImpl_Factory implements Factory<UserDataSourceImpl> {
  private final Provider<WorkManager> workManagerProvider;

  private final Provider<UserRetrofitApi> retrofitApiProvider;

  private final Provider<UserPreferencesRetrofitApi> userPreferencesRetrofitApiProvider;

  /**
   * Parameter order is work manager, user API, then preferences API; create() and newInstance keep
   * that order, so reordering one without the others would pass dependencies to the wrong slots.
   */
  public UserDataSourceImpl_Factory(Provider<WorkManager> workManagerProvider,
      Provider<UserRetrofitApi> retrofitApiProvider,
      Provider<UserPreferencesRetrofitApi> userPreferencesRetrofitApiProvider) {
    this.workManagerProvider = workManagerProvider;
    this.retrofitApiProvider = retrofitApiProvider;
    this.userPreferencesRetrofitApiProvider = userPreferencesRetrofitApiProvider;
  }

  @Override
  public UserDataSourceImpl get() {
    // The three providers are resolved left to right on every call, and a new data source is built
    // each time with the values they return.
    return newInstance(workManagerProvider.get(), retrofitApiProvider.get(), userPreferencesRetrofitApiProvider.get());
  }

  public static UserDataSourceImpl_Factory create(Provider<WorkManager> workManagerProvider,
      Provider<UserRetrofitApi> retrofitApiProvider,
      Provider<UserPreferencesRetrofitApi> userPreferencesRetrofitApiProvider) {
    return new UserDataSourceImpl_Factory(workManagerProvider, retrofitApiProvider, userPreferencesRetrofitApiProvider);
  }

  public static UserDataSourceImpl newInstance(WorkManager workManager,
      UserRetrofitApi retrofitApi, UserPreferencesRetrofitApi userPreferencesRetrofitApi) {
    return new UserDataSourceImpl(workManager, retrofitApi, userPreferencesRetrofitApi);
  }
}
