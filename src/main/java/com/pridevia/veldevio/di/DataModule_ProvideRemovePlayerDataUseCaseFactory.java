/*
 * Supplies a RemovePlayerDataAndPositionsUseCase from a SimulationRepository. get() resolves the
 * repository provider on every call and hands the repository to DataModule.INSTANCE through
 * provideRemovePlayerDataUseCase, which checks the result for null. The factory retains no
 * instance.
 */
package com.pridevia.veldevio.di;

import com.pridevia.data.domain.repository.SimulationRepository;
import com.pridevia.data.domain.useCase.RemovePlayerDataAndPositionsUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideRemovePlayerDataUseCaseFactory implements Factory<RemovePlayerDataAndPositionsUseCase> {
  private final Provider<SimulationRepository> simulationRepositoryProvider;

  public DataModule_ProvideRemovePlayerDataUseCaseFactory(
      Provider<SimulationRepository> simulationRepositoryProvider) {
    this.simulationRepositoryProvider = simulationRepositoryProvider;
  }

  @Override
  public RemovePlayerDataAndPositionsUseCase get() {
    // The repository is fetched here, not in the constructor, so the provider is not consulted
    // until a use case is requested.
    return provideRemovePlayerDataUseCase(simulationRepositoryProvider.get());
  }

  public static DataModule_ProvideRemovePlayerDataUseCaseFactory create(
      Provider<SimulationRepository> simulationRepositoryProvider) {
    return new DataModule_ProvideRemovePlayerDataUseCaseFactory(simulationRepositoryProvider);
  }

  /**
   * Usable without a Provider when the repository is already resolved. Throws NullPointerException
   * if the module returns null.
   */
  public static RemovePlayerDataAndPositionsUseCase provideRemovePlayerDataUseCase(
      SimulationRepository simulationRepository) {
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideRemovePlayerDataUseCase(simulationRepository));
  }
}
