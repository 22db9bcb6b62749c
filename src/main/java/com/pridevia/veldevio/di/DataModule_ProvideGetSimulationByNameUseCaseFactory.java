/*
 * Produces a GetSimulationByNameUseCase from a SimulationRepository. The repository is taken from
 * the stored Provider only when get() runs, and the module is called anew on every call, since
 * this factory keeps no result.
 */
package com.pridevia.veldevio.di;

import com.pridevia.data.domain.repository.SimulationRepository;
import com.pridevia.data.domain.useCase.GetSimulationByNameUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideGetSimulationByNameUseCaseFactory implements Factory<GetSimulationByNameUseCase> {
  private final Provider<SimulationRepository> simulationRepositoryProvider;

  public DataModule_ProvideGetSimulationByNameUseCaseFactory(
      Provider<SimulationRepository> simulationRepositoryProvider) {
    this.simulationRepositoryProvider = simulationRepositoryProvider;
  }

  /**
   * Each call to get() goes through the Provider again, so any reuse of the repository is decided
   * by the Provider.
   */
  @Override
  public GetSimulationByNameUseCase get() {
    return provideGetSimulationByNameUseCase(simulationRepositoryProvider.get());
  }

  public static DataModule_ProvideGetSimulationByNameUseCaseFactory create(
      Provider<SimulationRepository> simulationRepositoryProvider) {
    return new DataModule_ProvideGetSimulationByNameUseCaseFactory(simulationRepositoryProvider);
  }

  /**
   * For callers that already hold a repository; it rejects a null use case from the module with a
   * NullPointerException.
   */
  public static GetSimulationByNameUseCase provideGetSimulationByNameUseCase(
      SimulationRepository simulationRepository) {
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideGetSimulationByNameUseCase(simulationRepository));
  }
}
