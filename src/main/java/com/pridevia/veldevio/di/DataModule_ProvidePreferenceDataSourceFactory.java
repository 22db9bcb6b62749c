/*
 * Supplies a PreferenceDataSource built from an Android Context and an AppModuleMediator. get()
 * resolves both providers at call time, in that order, and passes the results to
 * DataModule.INSTANCE through the static provide method, which rejects a null return. The factory
 * stores only the providers, so each get() call reaches the module again.
 */
package com.pridevia.veldevio.di;

import android.content.Context;

import com.pridevia.core.interactors.AppModuleMediator;
import com.pridevia.data.data.dataSource.PreferenceDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidePreferenceDataSourceFactory implements Factory<PreferenceDataSource> {
  private final Provider<Context> contextProvider;

  private final Provider<AppModuleMediator> appModuleMediatorProvider;

  public DataModule_ProvidePreferenceDataSourceFactory(Provider<Context> contextProvider,
      Provider<AppModuleMediator> appModuleMediatorProvider) {
    this.contextProvider = contextProvider;
    this.appModuleMediatorProvider = appModuleMediatorProvider;
  }

  @Override
  public PreferenceDataSource get() {
    return providePreferenceDataSource(contextProvider.get(), appModuleMediatorProvider.get());
  }

  public static DataModule_ProvidePreferenceDataSourceFactory create(
      Provider<Context> contextProvider, Provider<AppModuleMediator> appModuleMediatorProvider) {
    return new DataModule_ProvidePreferenceDataSourceFactory(contextProvider, appModuleMediatorProvider);
  }

  public static PreferenceDataSource providePreferenceDataSource(Context context,
      AppModuleMediator appModuleMediator) {
    // A null from the module throws NullPointerException here, so consumers of the data source
    // never receive null.
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.providePreferenceDataSource(context, appModuleMediator));
  }
}
