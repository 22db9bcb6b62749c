/*
 * Produces SuspendingPreferenceDataSourceImpl objects that wrap a PreferenceDataSource. The
 * provider for that dependency is fixed when the factory is made, and each get() resolves it and
 * constructs a new wrapper through newInstance.
 */
package com.pridevia.framework;

import com.pridevia.data.data.dataSource.PreferenceDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SuspendingPreferenceDataSourceImpl_Factory implements Factory<SuspendingPreferenceDataSourceImpl> {
  private final Provider<PreferenceDataSource> preferenceDataSourceProvider;

  public SuspendingPreferenceDataSourceImpl_Factory(
      Provider<PreferenceDataSource> preferenceDataSourceProvider) {
    this.preferenceDataSourceProvider = preferenceDataSourceProvider;
  }

  @Override
  public SuspendingPreferenceDataSourceImpl get() {
    return newInstance(preferenceDataSourceProvider.get());
  }

  public static SuspendingPreferenceDataSourceImpl_Factory create(
      Provider<PreferenceDataSource> preferenceDataSourceProvider) {
    return new SuspendingPreferenceDataSourceImpl_Factory(preferenceDataSourceProvider);
  }

  /**
   * The parameter has the PreferenceDataSource interface type, so any implementation, not only the
   * one PreferenceDataSourceImpl_Factory builds, can be passed in.
   */
  public static SuspendingPreferenceDataSourceImpl newInstance(
      PreferenceDataSource preferenceDataSource) {
    return new SuspendingPreferenceDataSourceImpl(preferenceDataSource);
  }
}
