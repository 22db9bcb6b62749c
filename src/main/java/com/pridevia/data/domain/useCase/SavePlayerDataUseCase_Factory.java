/*
 * Supplies SavePlayerDataUseCase objects to Dagger. get() pulls a SimulationRepository from the
 * held provider and passes it to newInstance, which calls the constructor. create() builds the
 * factory itself from that provider.
 */
package com.pridevia.data.domain.useCase;

import com.pridevia.data.domain.repository.SimulationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SavePlayerDataUseCase_Factory implements Factory<SavePlayerDataUseCase> {
  private final Provider<SimulationRepository> simulationRepositoryProvider;

  public SavePlayerDataUseCase_Factory(
      Provider<SimulationRepository> simulationRepositoryProvider) {
    this.simulationRepositoryProvider = simulationRepositoryProvider;
  }

  @Override
  public SavePlayerDataUseCase get() {
    // Each call asks the provider again and builds a new use case, so this factory caches nothing.
    return newInstance(simulationRepositoryProvider.get());
  }

  public static SavePlayerDataUseCase_Factory create(
      Provider<SimulationRepository> simulationRepositoryProvider) {
    return new SavePlayerDataUseCase_Factory(simulationRepositoryProvider);
  }

  public static SavePlayerDataUseCase newInstance(SimulationRepository simulationRepository) {
    return new SavePlayerDataUseCase(simulationRepository);
  }
}
