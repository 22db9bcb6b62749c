/*
 * Builds GetSimulationByNameUseCase objects. The SimulationRepository it needs is pulled from the
 * stored provider inside get() and passed to the constructor through newInstance.
 */
package com.pridevia.data.domain.useCase;

import com.pridevia.data.domain.repository.SimulationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetSimulationByNameUseCase_Factory implements Factory<GetSimulationByNameUseCase> {
  private final Provider<SimulationRepository> simulationRepositoryProvider;

  public GetSimulationByNameUseCase_Factory(
      Provider<SimulationRepository> simulationRepositoryProvider) {
    this.simulationRepositoryProvider = simulationRepositoryProvider;
  }

  @Override
  public GetSimulationByNameUseCase get() {
    // Each call gives a new use case around whatever repository the provider returns at that
    // moment.
    return newInstance(simulationRepositoryProvider.get());
  }

  /**
   * Only captures the provider; nothing is resolved here.
   */
  public static GetSimulationByNameUseCase_Factory create(
      Provider<SimulationRepository> simulationRepositoryProvider) {
    return new GetSimulationByNameUseCase_Factory(simulationRepositoryProvider);
  }

  public static GetSimulationByNameUseCase newInstance(SimulationRepository simulationRepository) {
    return new GetSimulationByNameUseCase(simulationRepository);
  }
}
