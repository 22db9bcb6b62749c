/*
 * Factory for the user data source: get() resolves the user API, the user-preferences API and the
 * WorkManager from their providers, in that order, and passes them to DataModule.INSTANCE through
 * the static provide method. A null result from the module is rejected rather than returned.
 * create only stores the three providers, so none of them is resolved until get() is called.
 */
package com.pridevia.veldevio.di;

import androidx.work.WorkManager;
import com.pridevia.data.data.dataSource.UserDataSource;
import com.pridevia.framework.network.UserPreferencesRetrofitApi;
import com.pridevia.framework.network.UserRetrofitApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the user data source from the two Retrofit APIs and the WorkManager that runs the
 * preference submission.
 */
public final class DataModule_ProvideUserDataSourceFactory implements Factory<UserDataSource> {
  /**
   * Each provider below is asked for its value anew on every get().
   */
  private final Provider<UserRetrofitApi> userRetrofitApiProvider;

  private final Provider<UserPreferencesRetrofitApi> userPreferencesRetrofitApiProvider;

  private final Provider<WorkManager> workManagerProvider;

  public DataModule_ProvideUserDataSourceFactory(Provider<UserRetrofitApi> userRetrofitApiProvider,
      Provider<UserPreferencesRetrofitApi> userPreferencesRetrofitApiProvider,
      Provider<WorkManager> workManagerProvider) {
    this.userRetrofitApiProvider = userRetrofitApiProvider;
    this.userPreferencesRetrofitApiProvider = userPreferencesRetrofitApiProvider;
    this.workManagerProvider = workManagerProvider;
  }

  @Override
  public UserDataSource get() {
    // Argument order must match provideUserDataSource's parameters: user API, preferences API,
    // WorkManager; the first two are different types, so a swap would not compile, but order still
    // follows the module method.
    return provideUserDataSource(userRetrofitApiProvider.get(), userPreferencesRetrofitApiProvider.get(), workManagerProvider.get());
  }

  public static DataModule_ProvideUserDataSourceFactory create(Provider<UserRetrofitApi> userRetrofitApiProvider,
      Provider<UserPreferencesRetrofitApi> userPreferencesRetrofitApiProvider,
      Provider<WorkManager> workManagerProvider) {
    return new DataModule_ProvideUserDataSourceFactory(userRetrofitApiProvider, userPreferencesRetrofitApiProvider, workManagerProvider);
  }

  public static UserDataSource provideUserDataSource(UserRetrofitApi userRetrofitApi, UserPreferencesRetrofitApi userPreferencesRetrofitApi, WorkManager workManager) {
    // Throws if DataModule returns null, so callers never receive a null data source.
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideUserDataSource(userRetrofitApi, userPreferencesRetrofitApi, workManager));
  }
}
