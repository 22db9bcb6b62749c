/*
 * Provides a GetAllPositionsUseCase built over a SimulationRepository. Control runs get() to
 * Provider.get() to DataModule.provideGetAllPositionsUseCase and then to the null check; the
 * factory caches nothing, so whether repeated calls share objects depends on the Provider and the
 * module.
 */
package com.pridevia.veldevio.di;

import com.pridevia.data.domain.repository.SimulationRepository;
import com.pridevia.data.domain.useCase.GetAllPositionsUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideGetAllPositionsUseCaseFactory implements Factory<GetAllPositionsUseCase> {
  private final Provider<SimulationRepository> simulationRepositoryProvider;

  public DataModule_ProvideGetAllPositionsUseCaseFactory(
      Provider<SimulationRepository> simulationRepositoryProvider) {
    this.simulationRepositoryProvider = simulationRepositoryProvider;
  }

  /**
   * Each call resolves the repository anew and asks the module for a new use case.
   */
  @Override
  public GetAllPositionsUseCase get() {
    return provideGetAllPositionsUseCase(simulationRepositoryProvider.get());
  }

  public static DataModule_ProvideGetAllPositionsUseCaseFactory create(
      Provider<SimulationRepository> simulationRepositoryProvider) {
    return new DataModule_ProvideGetAllPositionsUseCaseFactory(simulationRepositoryProvider);
  }

  /**
   * Static form for callers that already hold a repository; it throws a NullPointerException if
   * the module yields null.
   */
  public static GetAllPositionsUseCase provideGetAllPositionsUseCase(
      SimulationRepository simulationRepository) {
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideGetAllPositionsUseCase(simulationRepository));
  }
}
