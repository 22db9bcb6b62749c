/*
 * Supplies a SimulationRepository layered on a SimulationLocalDataSource. get() resolves the
 * data-source provider and hands the result to DataModule.INSTANCE through
 * provideSimulationRepository, which checks it for null. Its output type is what the simulation
 * use-case factories here request through their providers.
 */
package com.pridevia.veldevio.di;

import com.pridevia.data.data.dataSource.SimulationLocalDataSource;
import com.pridevia.data.domain.repository.SimulationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideSimulationRepositoryFactory implements Factory<SimulationRepository> {
  private final Provider<SimulationLocalDataSource> simulationLocalDataSourceProvider;

  public DataModule_ProvideSimulationRepositoryFactory(
      Provider<SimulationLocalDataSource> simulationLocalDataSourceProvider) {
    this.simulationLocalDataSourceProvider = simulationLocalDataSourceProvider;
  }

  @Override
  public SimulationRepository get() {
    // No repository is kept here, so each get() call runs the module method again on whatever the
    // data-source provider returns at that moment.
    return provideSimulationRepository(simulationLocalDataSourceProvider.get());
  }

  public static DataModule_ProvideSimulationRepositoryFactory create(
      Provider<SimulationLocalDataSource> simulationLocalDataSourceProvider) {
    return new DataModule_ProvideSimulationRepositoryFactory(simulationLocalDataSourceProvider);
  }

  public static SimulationRepository provideSimulationRepository(
      SimulationLocalDataSource simulationLocalDataSource) {
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideSimulationRepository(simulationLocalDataSource));
  }
}
