/*
 * Produces TradingRepositoryImpl objects: get() resolves a TradingDataSource through the stored
 * provider and constructs the repository via newInstance, giving a fresh repository per call.
 */
package com.pridevia.data.data.repositoryImpl;

import com.pridevia.data.data.dataSource.TradingDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TradingRepositoryImpl_Factory implements Factory<TradingRepositoryImpl> {
  private final Provider<TradingDataSource> tradingDataSourceProvider;

  public TradingRepositoryImpl_Factory(Provider<TradingDataSource> tradingDataSourceProvider) {
    this.tradingDataSourceProvider = tradingDataSourceProvider;
  }

  @Override
  public TradingRepositoryImpl get() {
    return newInstance(tradingDataSourceProvider.get());
  }

  public static TradingRepositoryImpl_Factory create(
      Provider<TradingDataSource> tradingDataSourceProvider) {
    return new TradingRepositoryImpl_Factory(tradingDataSourceProvider);
  }

  /**
   * Static, so callers that already hold a TradingDataSource can build the repository without a
   * provider or factory.
   */
  public static TradingRepositoryImpl newInstance(TradingDataSource tradingDataSource) {
    return new TradingRepositoryImpl(tradingDataSource);
  }
}
