/*
 * Produces GetAllPositionsUseCase objects. The SimulationRepository dependency stays behind a
 * provider until get() runs, and then newInstance passes it to the constructor.
 */
package com.pridevia.data.domain.useCase;

import com.pridevia.data.domain.repository.SimulationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAllPositionsUseCase_Factory implements Factory<GetAllPositionsUseCase> {
  /**
   * Held unresolved, so building the factory does not create or fetch the repository.
   */
  private final Provider<SimulationRepository> simulationRepositoryProvider;

  public GetAllPositionsUseCase_Factory(
      Provider<SimulationRepository> simulationRepositoryProvider) {
    this.simulationRepositoryProvider = simulationRepositoryProvider;
  }

  @Override
  public GetAllPositionsUseCase get() {
    // Each call constructs a new use case around whatever repository the provider yields at that
    // moment.
    return newInstance(simulationRepositoryProvider.get());
  }

  public static GetAllPositionsUseCase_Factory create(
      Provider<SimulationRepository> simulationRepositoryProvider) {
    return new GetAllPositionsUseCase_Factory(simulationRepositoryProvider);
  }

  public static GetAllPositionsUseCase newInstance(SimulationRepository simulationRepository) {
    return new GetAllPositionsUseCase(simulationRepository);
  }
}
