/*
 * Builds GetInitialSimulationToRunUseCase from two dependencies, a PreferenceDataSource and a
 * SimulationRepository. The constructor only stores their providers, and get() resolves both
 * before newInstance passes them on.
 */
package com.pridevia.data.domain.useCase;

import com.pridevia.data.data.dataSource.PreferenceDataSource;
import com.pridevia.data.domain.repository.SimulationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetInitialSimulationToRunUseCase_Factory implements Factory<GetInitialSimulationToRunUseCase> {
  /**
   * Both providers stay unresolved until get(), so constructing the factory triggers no lookups.
   */
  private final Provider<PreferenceDataSource> preferenceDataSourceProvider;

  private final Provider<SimulationRepository> simulationRepositoryProvider;

  public GetInitialSimulationToRunUseCase_Factory(
      Provider<PreferenceDataSource> preferenceDataSourceProvider,
      Provider<SimulationRepository> simulationRepositoryProvider) {
    this.preferenceDataSourceProvider = preferenceDataSourceProvider;
    this.simulationRepositoryProvider = simulationRepositoryProvider;
  }

  @Override
  public GetInitialSimulationToRunUseCase get() {
    // The constructor takes the preference source first and the repository second, matching the
    // parameters of newInstance; both providers are queried on every call.
    return newInstance(preferenceDataSourceProvider.get(), simulationRepositoryProvider.get());
  }

  public static GetInitialSimulationToRunUseCase_Factory create(
      Provider<PreferenceDataSource> preferenceDataSourceProvider,
      Provider<SimulationRepository> simulationRepositoryProvider) {
    return new GetInitialSimulationToRunUseCase_Factory(preferenceDataSourceProvider, simulationRepositoryProvider);
  }

  /**
   * Direct construction path for callers that hold both dependencies, skipping providers.
   */
  public static GetInitialSimulationToRunUseCase newInstance(
      PreferenceDataSource preferenceDataSource, SimulationRepository simulationRepository) {
    return new GetInitialSimulationToRunUseCase(preferenceDataSource, simulationRepository);
  }
}
