/*
 * Supplies a SuspendingPreferenceDataSource built from a PreferenceDataSource. get() resolves the
 * PreferenceDataSource provider, then DataModule.INSTANCE produces the result, which the static
 * provide method checks for null. The factory keeps no built instance, so a new module call
 * happens on each request.
 */
package com.pridevia.veldevio.di;

import com.pridevia.data.data.dataSource.PreferenceDataSource;
import com.pridevia.data.data.dataSource.SuspendingPreferenceDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideSuspendingPreferenceDataSourceFactory implements Factory<SuspendingPreferenceDataSource> {
  private final Provider<PreferenceDataSource> preferenceDataSourceProvider;

  public DataModule_ProvideSuspendingPreferenceDataSourceFactory(
      Provider<PreferenceDataSource> preferenceDataSourceProvider) {
    this.preferenceDataSourceProvider = preferenceDataSourceProvider;
  }

  @Override
  public SuspendingPreferenceDataSource get() {
    // The PreferenceDataSource is requested only here, so it is not resolved until this data
    // source is needed.
    return provideSuspendingPreferenceDataSource(preferenceDataSourceProvider.get());
  }

  public static DataModule_ProvideSuspendingPreferenceDataSourceFactory create(
      Provider<PreferenceDataSource> preferenceDataSourceProvider) {
    return new DataModule_ProvideSuspendingPreferenceDataSourceFactory(preferenceDataSourceProvider);
  }

  public static SuspendingPreferenceDataSource provideSuspendingPreferenceDataSource(
      PreferenceDataSource preferenceDataSource) {
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideSuspendingPreferenceDataSource(preferenceDataSource));
  }
}
