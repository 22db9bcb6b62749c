/*
 * Produces a GetAllSimulationNamesUseCase from a SimulationRepository taken from the injected
 * Provider. The repository is resolved when get() runs, not when the factory is built, and the
 * module is called again on each get() because no result is stored.
 */
package com.pridevia.veldevio.di;

import com.pridevia.data.domain.repository.SimulationRepository;
import com.pridevia.data.domain.useCase.GetAllSimulationNamesUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideGetAllSimulationNamesUseCaseFactory implements Factory<GetAllSimulationNamesUseCase> {
  private final Provider<SimulationRepository> simulationRepositoryProvider;

  public DataModule_ProvideGetAllSimulationNamesUseCaseFactory(
      Provider<SimulationRepository> simulationRepositoryProvider) {
    this.simulationRepositoryProvider = simulationRepositoryProvider;
  }

  /**
   * Resolving the dependency inside get() keeps factory construction cheap and lets the Provider
   * decide whether the same repository is reused.
   */
  @Override
  public GetAllSimulationNamesUseCase get() {
    return provideGetAllSimulationNamesUseCase(simulationRepositoryProvider.get());
  }

  public static DataModule_ProvideGetAllSimulationNamesUseCaseFactory create(
      Provider<SimulationRepository> simulationRepositoryProvider) {
    return new DataModule_ProvideGetAllSimulationNamesUseCaseFactory(simulationRepositoryProvider);
  }

  /**
   * Runs the module method directly with a given repository and rejects a null return with a
   * NullPointerException.
   */
  public static GetAllSimulationNamesUseCase provideGetAllSimulationNamesUseCase(
      SimulationRepository simulationRepository) {
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideGetAllSimulationNamesUseCase(simulationRepository));
  }
}
