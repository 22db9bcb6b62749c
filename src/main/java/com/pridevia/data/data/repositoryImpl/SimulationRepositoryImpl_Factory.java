/*
 * Builds SimulationRepositoryImpl on demand: get() pulls a SimulationLocalDataSource from the
 * stored provider and hands it to newInstance, which runs the constructor, so every call yields a
 * new repository object.
 */
package com.pridevia.data.data.repositoryImpl;

import com.pridevia.data.data.dataSource.SimulationLocalDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SimulationRepositoryImpl_Factory implements Factory<SimulationRepositoryImpl> {
  private final Provider<SimulationLocalDataSource> simulationLocalDataSourceProvider;

  public SimulationRepositoryImpl_Factory(
      Provider<SimulationLocalDataSource> simulationLocalDataSourceProvider) {
    this.simulationLocalDataSourceProvider = simulationLocalDataSourceProvider;
  }

  @Override
  public SimulationRepositoryImpl get() {
    // Lookup is deferred to this call; the constructor only stores the provider, so creating the
    // factory touches no data source.
    return newInstance(simulationLocalDataSourceProvider.get());
  }

  public static SimulationRepositoryImpl_Factory create(
      Provider<SimulationLocalDataSource> simulationLocalDataSourceProvider) {
    return new SimulationRepositoryImpl_Factory(simulationLocalDataSourceProvider);
  }

  public static SimulationRepositoryImpl newInstance(
      SimulationLocalDataSource simulationLocalDataSource) {
    return new SimulationRepositoryImpl(simulationLocalDataSource);
  }
}
