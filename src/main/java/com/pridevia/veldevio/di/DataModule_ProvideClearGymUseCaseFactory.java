/*
 * Wires a ClearGymUseCase to a SimulationRepository: get() pulls the repository from its Provider,
 * calls DataModule.provideClearGymUseCase with it and returns the result once it is known to be
 * non-null.
 */
package com.pridevia.veldevio.di;

import com.pridevia.data.domain.repository.SimulationRepository;
import com.pridevia.data.domain.useCase.ClearGymUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideClearGymUseCaseFactory implements Factory<ClearGymUseCase> {
  private final Provider<SimulationRepository> simulationRepositoryProvider;

  public DataModule_ProvideClearGymUseCaseFactory(
      Provider<SimulationRepository> simulationRepositoryProvider) {
    // Storing the Provider defers creating the repository until get() is first called.
    this.simulationRepositoryProvider = simulationRepositoryProvider;
  }

  @Override
  public ClearGymUseCase get() {
    return provideClearGymUseCase(simulationRepositoryProvider.get());
  }

  public static DataModule_ProvideClearGymUseCaseFactory create(
      Provider<SimulationRepository> simulationRepositoryProvider) {
    return new DataModule_ProvideClearGymUseCaseFactory(simulationRepositoryProvider);
  }

  /**
   * Usable without a factory instance when the repository is already at hand; returns whatever the
   * module builds, or throws if it builds null.
   */
  public static ClearGymUseCase provideClearGymUseCase(
      SimulationRepository simulationRepository) {
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideClearGymUseCase(simulationRepository));
  }
}
