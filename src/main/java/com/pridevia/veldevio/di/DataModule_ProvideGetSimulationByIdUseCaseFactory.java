/*
 * Provides a GetSimulationByIdUseCase over a SimulationRepository. The call path is get(), then
 * Provider.get() for the repository, then DataModule.provideGetSimulationByIdUseCase, then the
 * non-null check; nothing is cached, so every get() invokes the module again.
 */
package com.pridevia.veldevio.di;

import com.pridevia.data.domain.repository.SimulationRepository;
import com.pridevia.data.domain.useCase.GetSimulationByIdUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideGetSimulationByIdUseCaseFactory implements Factory<GetSimulationByIdUseCase> {
  private final Provider<SimulationRepository> simulationRepositoryProvider;

  public DataModule_ProvideGetSimulationByIdUseCaseFactory(
      Provider<SimulationRepository> simulationRepositoryProvider) {
    this.simulationRepositoryProvider = simulationRepositoryProvider;
  }

  /**
   * A fresh lookup of the repository on each call means this factory adds no sharing of its own.
   */
  @Override
  public GetSimulationByIdUseCase get() {
    return provideGetSimulationByIdUseCase(simulationRepositoryProvider.get());
  }

  public static DataModule_ProvideGetSimulationByIdUseCaseFactory create(
      Provider<SimulationRepository> simulationRepositoryProvider) {
    return new DataModule_ProvideGetSimulationByIdUseCaseFactory(simulationRepositoryProvider);
  }

  /**
   * Accepts an already resolved repository and applies the same non-null rule as get().
   */
  public static GetSimulationByIdUseCase provideGetSimulationByIdUseCase(
      SimulationRepository simulationRepository) {
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideGetSimulationByIdUseCase(simulationRepository));
  }
}
