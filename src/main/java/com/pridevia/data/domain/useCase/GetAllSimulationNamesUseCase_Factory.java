/*
 * Constructs GetAllSimulationNamesUseCase on request: get() pulls a SimulationRepository from the
 * stored provider, and newInstance wraps it in a new use case, one per call.
 */
package com.pridevia.data.domain.useCase;

import com.pridevia.data.domain.repository.SimulationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAllSimulationNamesUseCase_Factory implements Factory<GetAllSimulationNamesUseCase> {
  private final Provider<SimulationRepository> simulationRepositoryProvider;

  public GetAllSimulationNamesUseCase_Factory(
      Provider<SimulationRepository> simulationRepositoryProvider) {
    this.simulationRepositoryProvider = simulationRepositoryProvider;
  }

  @Override
  public GetAllSimulationNamesUseCase get() {
    return newInstance(simulationRepositoryProvider.get());
  }

  /**
   * Only stores the provider; resolution waits until get().
   */
  public static GetAllSimulationNamesUseCase_Factory create(
      Provider<SimulationRepository> simulationRepositoryProvider) {
    return new GetAllSimulationNamesUseCase_Factory(simulationRepositoryProvider);
  }

  /**
   * Static path for building the use case directly from a repository, bypassing the provider.
   */
  public static GetAllSimulationNamesUseCase newInstance(
      SimulationRepository simulationRepository) {
    return new GetAllSimulationNamesUseCase(simulationRepository);
  }
}
