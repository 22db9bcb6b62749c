/*
 * Supplies a GetSimulationByIdFlowUseCase, although the factory and its module method are named
 * for a by-name flow. get() resolves a SimulationRepository from its Provider, passes it to
 * DataModule.provideGetSimulationByNameFlowUseCase and returns the result after a non-null check.
 */
package com.pridevia.veldevio.di;

import com.pridevia.data.domain.repository.SimulationRepository;
import com.pridevia.data.domain.useCase.GetSimulationByIdFlowUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideGetSimulationByNameFlowUseCaseFactory implements Factory<GetSimulationByIdFlowUseCase> {
  private final Provider<SimulationRepository> simulationRepositoryProvider;

  public DataModule_ProvideGetSimulationByNameFlowUseCaseFactory(
      Provider<SimulationRepository> simulationRepositoryProvider) {
    this.simulationRepositoryProvider = simulationRepositoryProvider;
  }

  /**
   * The return type here is GetSimulationByIdFlowUseCase, so anything that injects that type
   * receives what provideGetSimulationByNameFlowUseCase builds.
   */
  @Override
  public GetSimulationByIdFlowUseCase get() {
    return provideGetSimulationByNameFlowUseCase(simulationRepositoryProvider.get());
  }

  public static DataModule_ProvideGetSimulationByNameFlowUseCaseFactory create(
      Provider<SimulationRepository> simulationRepositoryProvider) {
    return new DataModule_ProvideGetSimulationByNameFlowUseCaseFactory(simulationRepositoryProvider);
  }

  /**
   * Static route taking the repository directly; a null result raises a NullPointerException.
   */
  public static GetSimulationByIdFlowUseCase provideGetSimulationByNameFlowUseCase(
      SimulationRepository simulationRepository) {
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideGetSimulationByNameFlowUseCase(simulationRepository));
  }
}
