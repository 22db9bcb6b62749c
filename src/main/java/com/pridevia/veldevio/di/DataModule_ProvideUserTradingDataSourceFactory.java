/*
 * Supplies the trading data source to Dagger: get() pulls the mediator from its provider at call
 * time and hands it to the static provide method, which delegates to the DataModule singleton and
 * rejects a null result. The factory holds only the mediator provider, never a built data source.
 */
package com.pridevia.veldevio.di;

import com.pridevia.core.interactors.AppModuleMediator;
import com.pridevia.data.data.dataSource.TradingDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the trading data source on the app module mediator.
 */
public final class DataModule_ProvideUserTradingDataSourceFactory implements Factory<TradingDataSource> {
  private final Provider<AppModuleMediator> appModuleMediatorProvider;

  public DataModule_ProvideUserTradingDataSourceFactory(Provider<AppModuleMediator> appModuleMediatorProvider) {
    this.appModuleMediatorProvider = appModuleMediatorProvider;
  }

  @Override
  public TradingDataSource get() {
    return provideUserTradingDataSource(appModuleMediatorProvider.get());
  }

  public static DataModule_ProvideUserTradingDataSourceFactory create(Provider<AppModuleMediator> appModuleMediatorProvider) {
    return new DataModule_ProvideUserTradingDataSourceFactory(appModuleMediatorProvider);
  }

  public static TradingDataSource provideUserTradingDataSource(AppModuleMediator appModuleMediator) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // no caller receives a null data source from here.
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideUserTradingDataSource(appModuleMediator));
  }
}
