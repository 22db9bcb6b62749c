/*
 * Supplies a ChangeSimulationNameUseCase by resolving a SimulationRepository and delegating
 * construction to DataModule. The Provider is kept instead of the repository itself, so the
 * repository is fetched only when get() runs and fetched again on every later call.
 */
package com.pridevia.veldevio.di;

import com.pridevia.data.domain.repository.SimulationRepository;
import com.pridevia.data.domain.useCase.ChangeSimulationNameUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideChangeSimulationNameUseCaseFactory implements Factory<ChangeSimulationNameUseCase> {
  private final Provider<SimulationRepository> simulationRepositoryProvider;

  public DataModule_ProvideChangeSimulationNameUseCaseFactory(
      Provider<SimulationRepository> simulationRepositoryProvider) {
    this.simulationRepositoryProvider = simulationRepositoryProvider;
  }

  @Override
  public ChangeSimulationNameUseCase get() {
    return provideChangeSimulationNameUseCase(simulationRepositoryProvider.get());
  }

  public static DataModule_ProvideChangeSimulationNameUseCaseFactory create(
      Provider<SimulationRepository> simulationRepositoryProvider) {
    return new DataModule_ProvideChangeSimulationNameUseCaseFactory(simulationRepositoryProvider);
  }

  /**
   * Entry point for a caller that already holds a repository; it bypasses the Provider but applies
   * the same null check as get().
   */
  public static ChangeSimulationNameUseCase provideChangeSimulationNameUseCase(
      SimulationRepository simulationRepository) {
    // A null from the module raises a NullPointerException here instead of surfacing later at the
    // point of use.
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideChangeSimulationNameUseCase(simulationRepository));
  }
}
