/*
 * Builds SavePositionUseCase objects for Dagger. On each get() it resolves a SimulationRepository
 * through the stored provider and hands it to the constructor via newInstance.
 */
package com.pridevia.data.domain.useCase;

import com.pridevia.data.domain.repository.SimulationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SavePositionUseCase_Factory implements Factory<SavePositionUseCase> {
  private final Provider<SimulationRepository> simulationRepositoryProvider;

  public SavePositionUseCase_Factory(Provider<SimulationRepository> simulationRepositoryProvider) {
    this.simulationRepositoryProvider = simulationRepositoryProvider;
  }

  @Override
  public SavePositionUseCase get() {
    return newInstance(simulationRepositoryProvider.get());
  }

  public static SavePositionUseCase_Factory create(
      Provider<SimulationRepository> simulationRepositoryProvider) {
    return new SavePositionUseCase_Factory(simulationRepositoryProvider);
  }

  /**
   * Static entry that needs no provider, so callers or tests can pass a repository directly; get()
   * goes through it as well.
   */
  public static SavePositionUseCase newInstance(SimulationRepository simulationRepository) {
    return new SavePositionUseCase(simulationRepository);
  }
}
