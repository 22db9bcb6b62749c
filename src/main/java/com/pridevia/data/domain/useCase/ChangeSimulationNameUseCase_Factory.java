/*
 * Creates ChangeSimulationNameUseCase objects for Dagger. It resolves the SimulationRepository
 * from the stored provider inside get() and passes it to newInstance, which constructs a new use
 * case each time.
 */
package com.pridevia.data.domain.useCase;

import com.pridevia.data.domain.repository.SimulationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChangeSimulationNameUseCase_Factory implements Factory<ChangeSimulationNameUseCase> {
  private final Provider<SimulationRepository> simulationRepositoryProvider;

  public ChangeSimulationNameUseCase_Factory(
      Provider<SimulationRepository> simulationRepositoryProvider) {
    this.simulationRepositoryProvider = simulationRepositoryProvider;
  }

  @Override
  public ChangeSimulationNameUseCase get() {
    return newInstance(simulationRepositoryProvider.get());
  }

  /**
   * Static entry point that only wraps a provider; nothing is resolved here, only on later get()
   * calls.
   */
  public static ChangeSimulationNameUseCase_Factory create(
      Provider<SimulationRepository> simulationRepositoryProvider) {
    return new ChangeSimulationNameUseCase_Factory(simulationRepositoryProvider);
  }

  public static ChangeSimulationNameUseCase newInstance(SimulationRepository simulationRepository) {
    return new ChangeSimulationNameUseCase(simulationRepository);
  }
}
