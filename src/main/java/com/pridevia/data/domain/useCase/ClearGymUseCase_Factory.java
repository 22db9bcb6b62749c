/*
 * Supplies ClearGymUseCase instances: get() takes a SimulationRepository from the held provider,
 * and newInstance constructs the use case with it, once per call.
 */
package com.pridevia.data.domain.useCase;

import com.pridevia.data.domain.repository.SimulationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClearGymUseCase_Factory implements Factory<ClearGymUseCase> {
  private final Provider<SimulationRepository> simulationRepositoryProvider;

  public ClearGymUseCase_Factory(Provider<SimulationRepository> simulationRepositoryProvider) {
    this.simulationRepositoryProvider = simulationRepositoryProvider;
  }

  @Override
  public ClearGymUseCase get() {
    // The repository is requested from the provider on each call rather than cached in this
    // factory.
    return newInstance(simulationRepositoryProvider.get());
  }

  public static ClearGymUseCase_Factory create(
      Provider<SimulationRepository> simulationRepositoryProvider) {
    return new ClearGymUseCase_Factory(simulationRepositoryProvider);
  }

  /**
   * Usable without a provider when a SimulationRepository is already at hand.
   */
  public static ClearGymUseCase newInstance(SimulationRepository simulationRepository) {
    return new ClearGymUseCase(simulationRepository);
  }
}
