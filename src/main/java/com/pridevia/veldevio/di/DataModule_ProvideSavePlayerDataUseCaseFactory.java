/*
 * Supplies a SavePlayerDataUseCase by resolving the SimulationRepository provider inside get() and
 * delegating to DataModule.INSTANCE, with a null check on the returned value. The factory keeps no
 * result, so a new module call happens on each request.
 */
package com.pridevia.veldevio.di;

import com.pridevia.data.domain.repository.SimulationRepository;
import com.pridevia.data.domain.useCase.SavePlayerDataUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideSavePlayerDataUseCaseFactory implements Factory<SavePlayerDataUseCase> {
  private final Provider<SimulationRepository> simulationRepositoryProvider;

  public DataModule_ProvideSavePlayerDataUseCaseFactory(
      Provider<SimulationRepository> simulationRepositoryProvider) {
    this.simulationRepositoryProvider = simulationRepositoryProvider;
  }

  @Override
  public SavePlayerDataUseCase get() {
    return provideSavePlayerDataUseCase(simulationRepositoryProvider.get());
  }

  public static DataModule_ProvideSavePlayerDataUseCaseFactory create(
      Provider<SimulationRepository> simulationRepositoryProvider) {
    // Wraps the provider without resolving it, so the repository is fetched only when get() runs.
    return new DataModule_ProvideSavePlayerDataUseCaseFactory(simulationRepositoryProvider);
  }

  public static SavePlayerDataUseCase provideSavePlayerDataUseCase(
      SimulationRepository simulationRepository) {
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideSavePlayerDataUseCase(simulationRepository));
  }
}
