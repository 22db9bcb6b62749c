/*
 * Supplies a RemoveSimulationUseCase. get() resolves the SimulationRepository provider and passes
 * the repository through provideRemoveSimulationUseCase to DataModule.INSTANCE. Only the provider
 * is stored, so every get() call produces the module's result afresh.
 */
package com.pridevia.veldevio.di;

import com.pridevia.data.domain.repository.SimulationRepository;
import com.pridevia.data.domain.useCase.RemoveSimulationUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideRemoveSimulationUseCaseFactory implements Factory<RemoveSimulationUseCase> {
  private final Provider<SimulationRepository> simulationRepositoryProvider;

  public DataModule_ProvideRemoveSimulationUseCaseFactory(
      Provider<SimulationRepository> simulationRepositoryProvider) {
    this.simulationRepositoryProvider = simulationRepositoryProvider;
  }

  @Override
  public RemoveSimulationUseCase get() {
    return provideRemoveSimulationUseCase(simulationRepositoryProvider.get());
  }

  public static DataModule_ProvideRemoveSimulationUseCaseFactory create(
      Provider<SimulationRepository> simulationRepositoryProvider) {
    return new DataModule_ProvideRemoveSimulationUseCaseFactory(simulationRepositoryProvider);
  }

  public static RemoveSimulationUseCase provideRemoveSimulationUseCase(
      SimulationRepository simulationRepository) {
    // checkNotNullFromProvides turns a null result from the module into a NullPointerException, so
    // a missing use case fails at injection time.
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideRemoveSimulationUseCase(simulationRepository));
  }
}
