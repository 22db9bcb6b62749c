/*
 * Builds a GetInitialSimulationToRunUseCase for dependency injection by taking a
 * PreferenceDataSource and a SimulationRepository from their providers and handing both to
 * DataModule.INSTANCE. The factory holds only the two providers and no built instance, so each
 * get() call asks the module for its result again. The static provide method does the null check
 * and can be called directly when both dependencies are already at hand.
 */
package com.pridevia.veldevio.di;

import com.pridevia.data.data.dataSource.PreferenceDataSource;
import com.pridevia.data.domain.repository.SimulationRepository;
import com.pridevia.data.domain.useCase.GetInitialSimulationToRunUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideGetSimulationToRunByDefaultInstrumentUseCaseFactory implements Factory<GetInitialSimulationToRunUseCase> {
  private final Provider<PreferenceDataSource> preferenceDataSourceProvider;

  private final Provider<SimulationRepository> simulationRepositoryProvider;

  public DataModule_ProvideGetSimulationToRunByDefaultInstrumentUseCaseFactory(
      Provider<PreferenceDataSource> preferenceDataSourceProvider,
      Provider<SimulationRepository> simulationRepositoryProvider) {
    this.preferenceDataSourceProvider = preferenceDataSourceProvider;
    this.simulationRepositoryProvider = simulationRepositoryProvider;
  }

  @Override
  public GetInitialSimulationToRunUseCase get() {
    // Providers are resolved only here, in argument order, so neither dependency is requested
    // until the use case itself is requested.
    return provideGetSimulationToRunByDefaultInstrumentUseCase(preferenceDataSourceProvider.get(), simulationRepositoryProvider.get());
  }

  public static DataModule_ProvideGetSimulationToRunByDefaultInstrumentUseCaseFactory create(
      Provider<PreferenceDataSource> preferenceDataSourceProvider,
      Provider<SimulationRepository> simulationRepositoryProvider) {
    return new DataModule_ProvideGetSimulationToRunByDefaultInstrumentUseCaseFactory(preferenceDataSourceProvider, simulationRepositoryProvider);
  }

  public static GetInitialSimulationToRunUseCase provideGetSimulationToRunByDefaultInstrumentUseCase(
      PreferenceDataSource preferenceDataSource, SimulationRepository simulationRepository) {
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideGetSimulationToRunByDefaultInstrumentUseCase(preferenceDataSource, simulationRepository));
  }
}
