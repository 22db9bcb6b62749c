/*
 * Produces SaveSimulationUseCase instances on demand. create() wraps a SimulationRepository
 * provider, and get() resolves that provider and forwards the result to newInstance, which holds
 * the only constructor call.
 */
package com.pridevia.data.domain.useCase;

import com.pridevia.data.domain.repository.SimulationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SaveSimulationUseCase_Factory implements Factory<SaveSimulationUseCase> {
  private final Provider<SimulationRepository> simulationRepositoryProvider;

  public SaveSimulationUseCase_Factory(
      Provider<SimulationRepository> simulationRepositoryProvider) {
    this.simulationRepositoryProvider = simulationRepositoryProvider;
  }

  @Override
  public SaveSimulationUseCase get() {
    // The repository comes from provider.get() at call time, so whether it is shared across use
    // cases depends on how that provider was bound.
    return newInstance(simulationRepositoryProvider.get());
  }

  public static SaveSimulationUseCase_Factory create(
      Provider<SimulationRepository> simulationRepositoryProvider) {
    return new SaveSimulationUseCase_Factory(simulationRepositoryProvider);
  }

  public static SaveSimulationUseCase newInstance(SimulationRepository simulationRepository) {
    return new SaveSimulationUseCase(simulationRepository);
  }
}
