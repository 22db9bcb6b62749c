/*
 * Supplies a SavePositionUseCase. Each get() call resolves the SimulationRepository provider and
 * asks DataModule.INSTANCE for the use case through the static provide method. Nothing is cached
 * by the factory itself.
 */
package com.pridevia.veldevio.di;

import com.pridevia.data.domain.repository.SimulationRepository;
import com.pridevia.data.domain.useCase.SavePositionUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideSavePositionUseCaseFactory implements Factory<SavePositionUseCase> {
  private final Provider<SimulationRepository> simulationRepositoryProvider;

  public DataModule_ProvideSavePositionUseCaseFactory(
      Provider<SimulationRepository> simulationRepositoryProvider) {
    this.simulationRepositoryProvider = simulationRepositoryProvider;
  }

  @Override
  public SavePositionUseCase get() {
    return provideSavePositionUseCase(simulationRepositoryProvider.get());
  }

  public static DataModule_ProvideSavePositionUseCaseFactory create(
      Provider<SimulationRepository> simulationRepositoryProvider) {
    return new DataModule_ProvideSavePositionUseCaseFactory(simulationRepositoryProvider);
  }

  /**
   * Lets a caller that already holds a repository build the use case directly. A null from the
   * module throws NullPointerException instead of being returned.
   */
  public static SavePositionUseCase provideSavePositionUseCase(
      SimulationRepository simulationRepository) {
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideSavePositionUseCase(simulationRepository));
  }
}
