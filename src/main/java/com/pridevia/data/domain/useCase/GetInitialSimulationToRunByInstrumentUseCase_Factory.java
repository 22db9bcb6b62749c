/*
 * Creates GetInitialSimulationToRunByInstrumentUseCase objects for Dagger. Its only dependency, a
 * SimulationRepository, is fetched from the stored provider when get() runs and handed to
 * newInstance, which calls the constructor.
 */
package com.pridevia.data.domain.useCase;

import com.pridevia.data.domain.repository.SimulationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetInitialSimulationToRunByInstrumentUseCase_Factory implements Factory<GetInitialSimulationToRunByInstrumentUseCase> {
  private final Provider<SimulationRepository> simulationRepositoryProvider;

  public GetInitialSimulationToRunByInstrumentUseCase_Factory(
      Provider<SimulationRepository> simulationRepositoryProvider) {
    this.simulationRepositoryProvider = simulationRepositoryProvider;
  }

  @Override
  public GetInitialSimulationToRunByInstrumentUseCase get() {
    // Each call yields a separate use case, and the repository it wraps is whatever the provider
    // returns now.
    return newInstance(simulationRepositoryProvider.get());
  }

  public static GetInitialSimulationToRunByInstrumentUseCase_Factory create(
      Provider<SimulationRepository> simulationRepositoryProvider) {
    return new GetInitialSimulationToRunByInstrumentUseCase_Factory(simulationRepositoryProvider);
  }

  /**
   * Static helper usable without a factory when the repository is already available.
   */
  public static GetInitialSimulationToRunByInstrumentUseCase newInstance(
      SimulationRepository simulationRepository) {
    return new GetInitialSimulationToRunByInstrumentUseCase(simulationRepository);
  }
}
