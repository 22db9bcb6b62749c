/*
 * Creates SaveSimulationsUseCase objects for Dagger. The provider given to create() or the
 * constructor is stored once, resolved afresh on each get(), and its result goes to newInstance.
 */
package com.pridevia.data.domain.useCase;

import com.pridevia.data.domain.repository.SimulationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SaveSimulationsUseCase_Factory implements Factory<SaveSimulationsUseCase> {
  /**
   * Final and set only in the constructor, so a factory keeps the same provider for its whole life
   * and never swaps the repository source.
   */
  private final Provider<SimulationRepository> simulationRepositoryProvider;

  public SaveSimulationsUseCase_Factory(
      Provider<SimulationRepository> simulationRepositoryProvider) {
    this.simulationRepositoryProvider = simulationRepositoryProvider;
  }

  @Override
  public SaveSimulationsUseCase get() {
    return newInstance(simulationRepositoryProvider.get());
  }

  public static SaveSimulationsUseCase_Factory create(
      Provider<SimulationRepository> simulationRepositoryProvider) {
    return new SaveSimulationsUseCase_Factory(simulationRepositoryProvider);
  }

  public static SaveSimulationsUseCase newInstance(SimulationRepository simulationRepository) {
    return new SaveSimulationsUseCase(simulationRepository);
  }
}
