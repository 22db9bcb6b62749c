/*
 * Builds RemoveSimulationUseCase objects: get() pulls a SimulationRepository from the stored
 * provider, and newInstance constructs the use case around it, fresh per call.
 */
package com.pridevia.data.domain.useCase;

import com.pridevia.data.domain.repository.SimulationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoveSimulationUseCase_Factory implements Factory<RemoveSimulationUseCase> {
  /**
   * Held unresolved, so creating the factory triggers no repository lookup.
   */
  private final Provider<SimulationRepository> simulationRepositoryProvider;

  public RemoveSimulationUseCase_Factory(
      Provider<SimulationRepository> simulationRepositoryProvider) {
    this.simulationRepositoryProvider = simulationRepositoryProvider;
  }

  @Override
  public RemoveSimulationUseCase get() {
    return newInstance(simulationRepositoryProvider.get());
  }

  /**
   * Static entry point that just wraps a provider; resolution waits for get().
   */
  public static RemoveSimulationUseCase_Factory create(
      Provider<SimulationRepository> simulationRepositoryProvider) {
    return new RemoveSimulationUseCase_Factory(simulationRepositoryProvider);
  }

  public static RemoveSimulationUseCase newInstance(SimulationRepository simulationRepository) {
    return new RemoveSimulationUseCase(simulationRepository);
  }
}
