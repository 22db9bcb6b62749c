/*
 * Creates GetSimulationListUseCase instances: get() resolves a SimulationRepository from the held
 * provider, and newInstance constructs the use case with it, once per call.
 */
package com.pridevia.data.domain.useCase;

import com.pridevia.data.domain.repository.SimulationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetSimulationListUseCase_Factory implements Factory<GetSimulationListUseCase> {
  /**
   * Stored as a provider so the repository is looked up lazily rather than when the factory is
   * made.
   */
  private final Provider<SimulationRepository> simulationRepositoryProvider;

  public GetSimulationListUseCase_Factory(
      Provider<SimulationRepository> simulationRepositoryProvider) {
    this.simulationRepositoryProvider = simulationRepositoryProvider;
  }

  @Override
  public GetSimulationListUseCase get() {
    return newInstance(simulationRepositoryProvider.get());
  }

  public static GetSimulationListUseCase_Factory create(
      Provider<SimulationRepository> simulationRepositoryProvider) {
    return new GetSimulationListUseCase_Factory(simulationRepositoryProvider);
  }

  /**
   * Direct construction from an existing repository.
   */
  public static GetSimulationListUseCase newInstance(SimulationRepository simulationRepository) {
    return new GetSimulationListUseCase(simulationRepository);
  }
}
