/*
 * Supplies a SavePositionsUseCase by resolving the SimulationRepository provider at get() time and
 * passing the repository to DataModule.INSTANCE. The factory stores only that provider, so the
 * module method runs again on each get() call.
 */
package com.pridevia.veldevio.di;

import com.pridevia.data.domain.repository.SimulationRepository;
import com.pridevia.data.domain.useCase.SavePositionsUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideSavePositionsUseCaseFactory implements Factory<SavePositionsUseCase> {
  private final Provider<SimulationRepository> simulationRepositoryProvider;

  public DataModule_ProvideSavePositionsUseCaseFactory(
      Provider<SimulationRepository> simulationRepositoryProvider) {
    this.simulationRepositoryProvider = simulationRepositoryProvider;
  }

  @Override
  public SavePositionsUseCase get() {
    return provideSavePositionsUseCase(simulationRepositoryProvider.get());
  }

  public static DataModule_ProvideSavePositionsUseCaseFactory create(
      Provider<SimulationRepository> simulationRepositoryProvider) {
    return new DataModule_ProvideSavePositionsUseCaseFactory(simulationRepositoryProvider);
  }

  public static SavePositionsUseCase provideSavePositionsUseCase(
      SimulationRepository simulationRepository) {
    // checkNotNullFromProvides rejects a null module result with a NullPointerException, which
    // keeps null out of every injection site.
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideSavePositionsUseCase(simulationRepository));
  }
}
