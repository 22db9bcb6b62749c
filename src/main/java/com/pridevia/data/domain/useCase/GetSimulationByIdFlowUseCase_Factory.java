/*
 * Produces GetSimulationByIdFlowUseCase objects around a SimulationRepository, which get()
 * resolves from the stored provider at call time before constructing through newInstance.
 */
package com.pridevia.data.domain.useCase;

import com.pridevia.data.domain.repository.SimulationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetSimulationByIdFlowUseCase_Factory implements Factory<GetSimulationByIdFlowUseCase> {
  private final Provider<SimulationRepository> simulationRepositoryProvider;

  public GetSimulationByIdFlowUseCase_Factory(
      Provider<SimulationRepository> simulationRepositoryProvider) {
    this.simulationRepositoryProvider = simulationRepositoryProvider;
  }

  @Override
  public GetSimulationByIdFlowUseCase get() {
    // No instance is cached here, so each call builds a separate use case.
    return newInstance(simulationRepositoryProvider.get());
  }

  public static GetSimulationByIdFlowUseCase_Factory create(
      Provider<SimulationRepository> simulationRepositoryProvider) {
    return new GetSimulationByIdFlowUseCase_Factory(simulationRepositoryProvider);
  }

  /**
   * Static path for building the use case from an existing repository without any provider.
   */
  public static GetSimulationByIdFlowUseCase newInstance(
      SimulationRepository simulationRepository) {
    return new GetSimulationByIdFlowUseCase(simulationRepository);
  }
}
