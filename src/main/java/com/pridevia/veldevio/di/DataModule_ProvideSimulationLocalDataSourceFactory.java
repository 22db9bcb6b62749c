/*
 * Supplies a SimulationLocalDataSource built over a TraderDBProvider. get() resolves dbProvider
 * and passes the result to DataModule.INSTANCE, and the return value is checked for null. The
 * factory holds no built data source, so the database provider is consulted on each get() call.
 */
package com.pridevia.veldevio.di;

import com.pridevia.data.data.dataSource.SimulationLocalDataSource;
import com.pridevia.framework.db.TraderDBProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideSimulationLocalDataSourceFactory implements Factory<SimulationLocalDataSource> {
  private final Provider<TraderDBProvider> dbProvider;

  public DataModule_ProvideSimulationLocalDataSourceFactory(
      Provider<TraderDBProvider> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public SimulationLocalDataSource get() {
    return provideSimulationLocalDataSource(dbProvider.get());
  }

  public static DataModule_ProvideSimulationLocalDataSourceFactory create(
      Provider<TraderDBProvider> dbProvider) {
    return new DataModule_ProvideSimulationLocalDataSourceFactory(dbProvider);
  }

  /**
   * Takes the resolved TraderDBProvider itself, not the Provider wrapping it. A null module result
   * throws NullPointerException.
   */
  public static SimulationLocalDataSource provideSimulationLocalDataSource(
      TraderDBProvider db) {
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideSimulationLocalDataSource(db));
  }
}
