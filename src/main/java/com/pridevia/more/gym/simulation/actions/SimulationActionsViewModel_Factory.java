/*
 * Builds SimulationActionsViewModel objects for Dagger. The factory keeps two providers, one for
 * the simulation flow use case and one for the asset URL use case. Each get call takes one object
 * from each provider and passes them to newInstance, which runs the view model constructor. A
 * component obtains the factory through the static create method, and code that already has both
 * use cases can call newInstance directly.
 */
package com.pridevia.more.gym.simulation.actions;

import com.pridevia.data.domain.useCase.GetAssetUrlUseCase;
import com.pridevia.data.domain.useCase.GetSimulationByIdFlowUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SimulationActionsViewModel_Factory implements Factory<SimulationActionsViewModel> {
  private final Provider<GetSimulationByIdFlowUseCase> simulationByIdFlowUseCaseProvider;

  private final Provider<GetAssetUrlUseCase> getAssetUrlUseCaseProvider;

  public SimulationActionsViewModel_Factory(
      Provider<GetSimulationByIdFlowUseCase> simulationByIdFlowUseCaseProvider,
      Provider<GetAssetUrlUseCase> getAssetUrlUseCaseProvider) {
    this.simulationByIdFlowUseCaseProvider = simulationByIdFlowUseCaseProvider;
    this.getAssetUrlUseCaseProvider = getAssetUrlUseCaseProvider;
  }

  @Override
  public SimulationActionsViewModel get() {
    // Both providers are asked again on every call, in the constructor's argument order, so two
    // get calls give two separate view models.
    return newInstance(simulationByIdFlowUseCaseProvider.get(), getAssetUrlUseCaseProvider.get());
  }

  public static SimulationActionsViewModel_Factory create(
      Provider<GetSimulationByIdFlowUseCase> simulationByIdFlowUseCaseProvider,
      Provider<GetAssetUrlUseCase> getAssetUrlUseCaseProvider) {
    return new SimulationActionsViewModel_Factory(simulationByIdFlowUseCaseProvider, getAssetUrlUseCaseProvider);
  }

  public static SimulationActionsViewModel newInstance(
      GetSimulationByIdFlowUseCase simulationByIdFlowUseCase,
      GetAssetUrlUseCase getAssetUrlUseCase) {
    return new SimulationActionsViewModel(simulationByIdFlowUseCase, getAssetUrlUseCase);
  }
}
