/*
 * Supplies a TradingRepository over a TradingDataSource. get() resolves the data-source provider
 * and passes the result to DataModule.INSTANCE through provideTradingRepository. Only the provider
 * is stored, so each get() call asks the module again.
 */
package com.pridevia.veldevio.di;

import com.pridevia.data.data.dataSource.TradingDataSource;
import com.pridevia.data.domain.repository.TradingRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideTradingRepositoryFactory implements Factory<TradingRepository> {
  private final Provider<TradingDataSource> tradingDataSourceProvider;

  public DataModule_ProvideTradingRepositoryFactory(
      Provider<TradingDataSource> tradingDataSourceProvider) {
    this.tradingDataSourceProvider = tradingDataSourceProvider;
  }

  @Override
  public TradingRepository get() {
    return provideTradingRepository(tradingDataSourceProvider.get());
  }

  public static DataModule_ProvideTradingRepositoryFactory create(
      Provider<TradingDataSource> tradingDataSourceProvider) {
    return new DataModule_ProvideTradingRepositoryFactory(tradingDataSourceProvider);
  }

  public static TradingRepository provideTradingRepository(TradingDataSource tradingDataSource) {
    // A null return from the module throws NullPointerException here instead of reaching the
    // repository's consumers.
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideTradingRepository(tradingDataSource));
  }
}
