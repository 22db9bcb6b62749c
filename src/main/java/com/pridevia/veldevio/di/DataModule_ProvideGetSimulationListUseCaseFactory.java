/*
 * Supplies a GetSimulationListUseCase built over a SimulationRepository. get() pulls the
 * repository from its Provider, hands it to DataModule.provideGetSimulationListUseCase and returns
 * the use case after checking it is not null.
 */
package com.pridevia.veldevio.di;

import com.pridevia.data.domain.repository.SimulationRepository;
import com.pridevia.data.domain.useCase.GetSimulationListUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideGetSimulationListUseCaseFactory implements Factory<GetSimulationListUseCase> {
  private final Provider<SimulationRepository> simulationRepositoryProvider;

  public DataModule_ProvideGetSimulationListUseCaseFactory(
      Provider<SimulationRepository> simulationRepositoryProvider) {
    // Keeping the Provider rather than a repository defers creating the repository until a use
    // case is requested.
    this.simulationRepositoryProvider = simulationRepositoryProvider;
  }

  @Override
  public GetSimulationListUseCase get() {
    return provideGetSimulationListUseCase(simulationRepositoryProvider.get());
  }

  public static DataModule_ProvideGetSimulationListUseCaseFactory create(
      Provider<SimulationRepository> simulationRepositoryProvider) {
    return new DataModule_ProvideGetSimulationListUseCaseFactory(simulationRepositoryProvider);
  }

  /**
   * Direct entry point that skips the Provider when the repository is already resolved; null
   * output from the module throws.
   */
  public static GetSimulationListUseCase provideGetSimulationListUseCase(
      SimulationRepository simulationRepository) {
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideGetSimulationListUseCase(simulationRepository));
  }
}
