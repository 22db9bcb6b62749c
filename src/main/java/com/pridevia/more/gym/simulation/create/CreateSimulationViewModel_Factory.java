/*
 * Builds CreateSimulationViewModel objects for Dagger from four use cases: saving a simulation,
 * running the start date history command, reading all simulation names, and getting asset URLs.
 * Each use case has its own provider. A component gets the factory through create, get resolves
 * all four providers, and newInstance passes the results to the view model constructor in the same
 * order.
 */
package com.pridevia.more.gym.simulation.create;

import com.pridevia.data.domain.useCase.ExecStartDateHistoryCommandUseCase;
import com.pridevia.data.domain.useCase.GetAllSimulationNamesUseCase;
import com.pridevia.data.domain.useCase.GetAssetUrlUseCase;
import com.pridevia.data.domain.useCase.SaveSimulationUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateSimulationViewModel_Factory implements Factory<CreateSimulationViewModel> {
  private final Provider<SaveSimulationUseCase> saveSimulationUseCaseProvider;

  private final Provider<ExecStartDateHistoryCommandUseCase> execStartDateHistoryCommandUseCaseProvider;

  private final Provider<GetAllSimulationNamesUseCase> getAllSimulationNamesUseCaseProvider;

  private final Provider<GetAssetUrlUseCase> getAssetUrlUseCaseProvider;

  public CreateSimulationViewModel_Factory(
      Provider<SaveSimulationUseCase> saveSimulationUseCaseProvider,
      Provider<ExecStartDateHistoryCommandUseCase> execStartDateHistoryCommandUseCaseProvider,
      Provider<GetAllSimulationNamesUseCase> getAllSimulationNamesUseCaseProvider,
      Provider<GetAssetUrlUseCase> getAssetUrlUseCaseProvider) {
    // The four providers are stored in the order the constructor lists them, and get reads them
    // back in that order.
    this.saveSimulationUseCaseProvider = saveSimulationUseCaseProvider;
    this.execStartDateHistoryCommandUseCaseProvider = execStartDateHistoryCommandUseCaseProvider;
    this.getAllSimulationNamesUseCaseProvider = getAllSimulationNamesUseCaseProvider;
    this.getAssetUrlUseCaseProvider = getAssetUrlUseCaseProvider;
  }

  @Override
  public CreateSimulationViewModel get() {
    // All four providers are resolved on every call, left to right, so each call yields a new view
    // model. If a provider throws, the call fails before the view model is constructed.
    return newInstance(saveSimulationUseCaseProvider.get(), execStartDateHistoryCommandUseCaseProvider.get(), getAllSimulationNamesUseCaseProvider.get(), getAssetUrlUseCaseProvider.get());
  }

  public static CreateSimulationViewModel_Factory create(
      Provider<SaveSimulationUseCase> saveSimulationUseCaseProvider,
      Provider<ExecStartDateHistoryCommandUseCase> execStartDateHistoryCommandUseCaseProvider,
      Provider<GetAllSimulationNamesUseCase> getAllSimulationNamesUseCaseProvider,
      Provider<GetAssetUrlUseCase> getAssetUrlUseCaseProvider) {
    // create only wraps the providers in a new factory and does not ask any of them for a value,
    // so they can be wired before their own dependencies are ready.
    return new CreateSimulationViewModel_Factory(saveSimulationUseCaseProvider, execStartDateHistoryCommandUseCaseProvider, getAllSimulationNamesUseCaseProvider, getAssetUrlUseCaseProvider);
  }

  public static CreateSimulationViewModel newInstance(
      SaveSimulationUseCase saveSimulationUseCase,
      ExecStartDateHistoryCommandUseCase execStartDateHistoryCommandUseCase,
      GetAllSimulationNamesUseCase getAllSimulationNamesUseCase,
      GetAssetUrlUseCase getAssetUrlUseCase) {
    // Keep the arguments in this order: they match the view model constructor position for
    // position, and two different use case types cannot be swapped by mistake without a type
    // error.
    return new CreateSimulationViewModel(saveSimulationUseCase, execStartDateHistoryCommandUseCase, getAllSimulationNamesUseCase, getAssetUrlUseCase);
  }
}
