/*
 * Dagger factory for SavePositionsUseCase. The single SimulationRepository provider is fixed at
 * construction, and every get() resolves it and constructs a fresh use case through newInstance.
 */
package com.pridevia.data.domain.useCase;

import com.pridevia.data.domain.repository.SimulationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SavePositionsUseCase_Factory implements Factory<SavePositionsUseCase> {
  private final Provider<SimulationRepository> simulationRepositoryProvider;

  public SavePositionsUseCase_Factory(
      Provider<SimulationRepository> simulationRepositoryProvider) {
    this.simulationRepositoryProvider = simulationRepositoryProvider;
  }

  @Override
  public SavePositionsUseCase get() {
    return newInstance(simulationRepositoryProvider.get());
  }

  /**
   * Static builder for the factory; it only stores the provider and does not resolve it, so the
   * repository is first requested when get() runs.
   */
  public static SavePositionsUseCase_Factory create(
      Provider<SimulationRepository> simulationRepositoryProvider) {
    return new SavePositionsUseCase_Factory(simulationRepositoryProvider);
  }

  public static SavePositionsUseCase newInstance(SimulationRepository simulationRepository) {
    return new SavePositionsUseCase(simulationRepository);
  }
}
