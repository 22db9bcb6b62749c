/*
 * Builds SubmitUserPreferencesWork by combining the two runtime arguments WorkManager supplies,
 * Context and WorkerParameters, with a preference data source and a user-preferences API taken
 * from injected providers. The factory stores only the providers, and newInstance does the actual
 * construction. Because get reads both providers on every call, each worker receives whatever
 * instances the providers return at that moment.
 */
package com.pridevia.framework.works;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.pridevia.data.data.dataSource.SuspendingPreferenceDataSource;
import com.pridevia.framework.network.UserPreferencesRetrofitApi;

import javax.inject.Provider;

public final class SubmitUserPreferencesWork_Factory {
  private final Provider<SuspendingPreferenceDataSource> preferenceDataSourceProvider;

  private final Provider<UserPreferencesRetrofitApi> userPreferencesRetrofitApiProvider;

  public SubmitUserPreferencesWork_Factory(
      Provider<SuspendingPreferenceDataSource> preferenceDataSourceProvider,
      Provider<UserPreferencesRetrofitApi> userPreferencesRetrofitApiProvider) {
    this.preferenceDataSourceProvider = preferenceDataSourceProvider;
    this.userPreferencesRetrofitApiProvider = userPreferencesRetrofitApiProvider;
  }

  public SubmitUserPreferencesWork get(Context context, WorkerParameters workerParams) {
    // The providers are read here, when a worker is created, not when the factory is built.
    return newInstance(context, workerParams, preferenceDataSourceProvider.get(), userPreferencesRetrofitApiProvider.get());
  }

  public static SubmitUserPreferencesWork_Factory create(
      Provider<SuspendingPreferenceDataSource> preferenceDataSourceProvider,
      Provider<UserPreferencesRetrofitApi> userPreferencesRetrofitApiProvider) {
    return new SubmitUserPreferencesWork_Factory(preferenceDataSourceProvider, userPreferencesRetrofitApiProvider);
  }

  public static SubmitUserPreferencesWork newInstance(Context context, WorkerParameters workerParams,
      SuspendingPreferenceDataSource preferenceDataSource,
      UserPreferencesRetrofitApi userPreferencesRetrofitApi) {
    return new SubmitUserPreferencesWork(context, workerParams, preferenceDataSource, userPreferencesRetrofitApi);
  }
}
