/*
 * Builds MainHostViewModel instances for Dagger. The factory holds three providers of save use
 * cases and, on each get(), asks every provider for its value and passes the results to the view
 * model constructor in a fixed order. The static create method wraps a set of providers in a
 * factory, and newInstance is the single constructor call that get() goes through.
 */
package com.pridevia.tradeinterceptormobile.base;

import com.pridevia.data.domain.useCase.SavePlayerDataUseCase;
import com.pridevia.data.domain.useCase.SavePositionsUseCase;
import com.pridevia.data.domain.useCase.SaveSimulationsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainHostViewModel_Factory implements Factory<MainHostViewModel> {
  private final Provider<SaveSimulationsUseCase> saveSimulationsUseCaseProvider;

  private final Provider<SavePlayerDataUseCase> savePlayerDataUseCaseProvider;

  private final Provider<SavePositionsUseCase> savePositionsUseCaseProvider;

  public MainHostViewModel_Factory(
      Provider<SaveSimulationsUseCase> saveSimulationsUseCaseProvider,
      Provider<SavePlayerDataUseCase> savePlayerDataUseCaseProvider,
      Provider<SavePositionsUseCase> savePositionsUseCaseProvider) {
    this.saveSimulationsUseCaseProvider = saveSimulationsUseCaseProvider;
    this.savePlayerDataUseCaseProvider = savePlayerDataUseCaseProvider;
    this.savePositionsUseCaseProvider = savePositionsUseCaseProvider;
  }

  @Override
  public MainHostViewModel get() {
    // The providers are asked again on every call, so whether two view models share a use case
    // depends on how those providers are scoped, not on this factory.
    return newInstance(saveSimulationsUseCaseProvider.get(), savePlayerDataUseCaseProvider.get(), savePositionsUseCaseProvider.get());
  }

  public static MainHostViewModel_Factory create(
      Provider<SaveSimulationsUseCase> saveSimulationsUseCaseProvider,
      Provider<SavePlayerDataUseCase> savePlayerDataUseCaseProvider,
      Provider<SavePositionsUseCase> savePositionsUseCaseProvider) {
    return new MainHostViewModel_Factory(saveSimulationsUseCaseProvider, savePlayerDataUseCaseProvider, savePositionsUseCaseProvider);
  }

  /**
   * The argument order must match the MainHostViewModel constructor: simulations, then player
   * data, then positions.
   */
  public static MainHostViewModel newInstance(SaveSimulationsUseCase saveSimulationsUseCase,
      SavePlayerDataUseCase savePlayerDataUseCase, SavePositionsUseCase savePositionsUseCase) {
    return new MainHostViewModel(saveSimulationsUseCase, savePlayerDataUseCase, savePositionsUseCase);
  }
}
