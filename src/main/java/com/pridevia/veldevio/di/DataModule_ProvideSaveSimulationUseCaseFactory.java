/*
 * Supplies a SaveSimulationUseCase. get() resolves the SimulationRepository provider and routes
 * the repository through provideSaveSimulationUseCase to DataModule.INSTANCE, which builds the
 * result. No built use case is held here, so every request reaches the module.
 */
package com.pridevia.veldevio.di;

import com.pridevia.data.domain.repository.SimulationRepository;
import com.pridevia.data.domain.useCase.SaveSimulationUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideSaveSimulationUseCaseFactory implements Factory<SaveSimulationUseCase> {
  private final Provider<SimulationRepository> simulationRepositoryProvider;

  public DataModule_ProvideSaveSimulationUseCaseFactory(
      Provider<SimulationRepository> simulationRepositoryProvider) {
    this.simulationRepositoryProvider = simulationRepositoryProvider;
  }

  @Override
  public SaveSimulationUseCase get() {
    return provideSaveSimulationUseCase(simulationRepositoryProvider.get());
  }

  /**
   * Stores the provider unresolved, so nothing is fetched until get() is called.
   */
  public static DataModule_ProvideSaveSimulationUseCaseFactory create(
      Provider<SimulationRepository> simulationRepositoryProvider) {
    return new DataModule_ProvideSaveSimulationUseCaseFactory(simulationRepositoryProvider);
  }

  public static SaveSimulationUseCase provideSaveSimulationUseCase(
      SimulationRepository simulationRepository) {
    // A null from the module throws NullPointerException here rather than being injected.
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideSaveSimulationUseCase(simulationRepository));
  }
}
