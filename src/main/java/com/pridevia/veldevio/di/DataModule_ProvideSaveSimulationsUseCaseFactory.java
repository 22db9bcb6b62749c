/*
 * Supplies a SaveSimulationsUseCase by fetching a SimulationRepository from its provider inside
 * get() and passing it to DataModule.INSTANCE through the static provide method. The factory keeps
 * only the provider, so each get() call produces the module's result anew.
 */
package com.pridevia.veldevio.di;

import com.pridevia.data.domain.repository.SimulationRepository;
import com.pridevia.data.domain.useCase.SaveSimulationsUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideSaveSimulationsUseCaseFactory implements Factory<SaveSimulationsUseCase> {
  private final Provider<SimulationRepository> simulationRepositoryProvider;

  public DataModule_ProvideSaveSimulationsUseCaseFactory(
      Provider<SimulationRepository> simulationRepositoryProvider) {
    this.simulationRepositoryProvider = simulationRepositoryProvider;
  }

  @Override
  public SaveSimulationsUseCase get() {
    return provideSaveSimulationsUseCase(simulationRepositoryProvider.get());
  }

  public static DataModule_ProvideSaveSimulationsUseCaseFactory create(
      Provider<SimulationRepository> simulationRepositoryProvider) {
    return new DataModule_ProvideSaveSimulationsUseCaseFactory(simulationRepositoryProvider);
  }

  /**
   * Can be called directly with a resolved repository. checkNotNullFromProvides throws
   * NullPointerException if the module returns null.
   */
  public static SaveSimulationsUseCase provideSaveSimulationsUseCase(
      SimulationRepository simulationRepository) {
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideSaveSimulationsUseCase(simulationRepository));
  }
}
