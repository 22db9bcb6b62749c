/*
 * Supplies GetSimulationByIdUseCase instances: get() asks the held provider for a
 * SimulationRepository, and newInstance wraps it in a newly constructed use case.
 */
package com.pridevia.data.domain.useCase;

import com.pridevia.data.domain.repository.SimulationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetSimulationByIdUseCase_Factory implements Factory<GetSimulationByIdUseCase> {
  /**
   * Left unresolved until get(), so creating the factory does not touch the repository.
   */
  private final Provider<SimulationRepository> simulationRepositoryProvider;

  public GetSimulationByIdUseCase_Factory(
      Provider<SimulationRepository> simulationRepositoryProvider) {
    this.simulationRepositoryProvider = simulationRepositoryProvider;
  }

  @Override
  public GetSimulationByIdUseCase get() {
    // Every call constructs another use case; the factory keeps none itself.
    return newInstance(simulationRepositoryProvider.get());
  }

  public static GetSimulationByIdUseCase_Factory create(
      Provider<SimulationRepository> simulationRepositoryProvider) {
    return new GetSimulationByIdUseCase_Factory(simulationRepositoryProvider);
  }

  public static GetSimulationByIdUseCase newInstance(SimulationRepository simulationRepository) {
    return new GetSimulationByIdUseCase(simulationRepository);
  }
}
