/*
 * Creates GetPlayerData objects: get() takes a SimulationRepository from the stored provider, and
 * newInstance passes it to the constructor, giving a new object on every call.
 */
package com.pridevia.data.domain.useCase;

import com.pridevia.data.domain.repository.SimulationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetPlayerData_Factory implements Factory<GetPlayerData> {
  private final Provider<SimulationRepository> simulationRepositoryProvider;

  public GetPlayerData_Factory(Provider<SimulationRepository> simulationRepositoryProvider) {
    this.simulationRepositoryProvider = simulationRepositoryProvider;
  }

  @Override
  public GetPlayerData get() {
    return newInstance(simulationRepositoryProvider.get());
  }

  /**
   * Wraps a provider without resolving it; the lookup happens on each later get().
   */
  public static GetPlayerData_Factory create(
      Provider<SimulationRepository> simulationRepositoryProvider) {
    return new GetPlayerData_Factory(simulationRepositoryProvider);
  }

  public static GetPlayerData newInstance(SimulationRepository simulationRepository) {
    return new GetPlayerData(simulationRepository);
  }
}
