/*
 * Supplies RemovePlayerDataAndPositionsUseCase objects. The SimulationRepository dependency stays
 * behind a provider until get() runs, and then newInstance passes it to the use case constructor,
 * building a new one on every call.
 */
package com.pridevia.data.domain.useCase;

import com.pridevia.data.domain.repository.SimulationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemovePlayerDataAndPositionsUseCase_Factory implements Factory<RemovePlayerDataAndPositionsUseCase> {
  private final Provider<SimulationRepository> simulationRepositoryProvider;

  public RemovePlayerDataAndPositionsUseCase_Factory(
      Provider<SimulationRepository> simulationRepositoryProvider) {
    this.simulationRepositoryProvider = simulationRepositoryProvider;
  }

  @Override
  public RemovePlayerDataAndPositionsUseCase get() {
    // The provider is queried here each time, so the factory holds no repository of its own.
    return newInstance(simulationRepositoryProvider.get());
  }

  public static RemovePlayerDataAndPositionsUseCase_Factory create(
      Provider<SimulationRepository> simulationRepositoryProvider) {
    return new RemovePlayerDataAndPositionsUseCase_Factory(simulationRepositoryProvider);
  }

  /**
   * Usable without a factory when a repository is already at hand.
   */
  public static RemovePlayerDataAndPositionsUseCase newInstance(
      SimulationRepository simulationRepository) {
    return new RemovePlayerDataAndPositionsUseCase(simulationRepository);
  }
}
