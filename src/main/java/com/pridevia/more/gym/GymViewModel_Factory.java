/*
 * Builds GymViewModel instances for Dagger from ten injected providers. The constructor or create
 * only stores the providers; each get call asks every provider for a value and hands the ten
 * results to newInstance, which calls the GymViewModel constructor. This class caches nothing, so
 * whether a use case is shared between view models or built fresh depends on how that Provider is
 * bound. The parameter order in the constructor, create, get and newInstance must stay aligned
 * with GymViewModel's constructor. All ten types differ, so a mismatch fails to compile rather
 * than silently swapping dependencies.
 */
package com.pridevia.more.gym;

import com.pridevia.data.data.dataSource.PreferenceDataSource;
import com.pridevia.data.domain.useCase.ChangeSimulationNameUseCase;
import com.pridevia.data.domain.useCase.ClearGymUseCase;
import com.pridevia.data.domain.useCase.GetAllPositionsUseCase;
import com.pridevia.data.domain.useCase.GetPlayerData;
import com.pridevia.data.domain.useCase.GetSimulationByIdUseCase;
import com.pridevia.data.domain.useCase.GetSimulationByNameUseCase;
import com.pridevia.data.domain.useCase.RemovePlayerDataAndPositionsUseCase;
import com.pridevia.data.domain.useCase.RemoveSimulationUseCase;
import com.pridevia.data.domain.useCase.SaveSimulationUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GymViewModel_Factory implements Factory<GymViewModel> {
  /**
   * Each provider field is final, set once in the constructor, and read only in get, so the
   * factory holds no other state.
   */
  private final Provider<GetSimulationByIdUseCase> simulationByIdUseCaseProvider;

  private final Provider<GetSimulationByNameUseCase> simulationByNameUseCaseProvider;

  private final Provider<ChangeSimulationNameUseCase> changeSimulationNameUseCaseProvider;

  private final Provider<RemoveSimulationUseCase> removeSimulationUseCaseProvider;

  private final Provider<SaveSimulationUseCase> saveSimulationUseCaseProvider;

  private final Provider<GetPlayerData> getPlayerDataProvider;

  private final Provider<RemovePlayerDataAndPositionsUseCase> removePlayerDataAndPositionsUseCaseProvider;

  private final Provider<PreferenceDataSource> preferenceDataSourceProvider;

  private final Provider<GetAllPositionsUseCase> getAllPositionsUseCaseProvider;

  private final Provider<ClearGymUseCase> clearGymUseCaseProvider;

  /**
   * Stores the providers without calling them, so no use case is built until get runs; a null
   * provider is kept as is and only fails with a NullPointerException on the first get.
   */
  public GymViewModel_Factory(Provider<GetSimulationByIdUseCase> simulationByIdUseCaseProvider,
      Provider<GetSimulationByNameUseCase> simulationByNameUseCaseProvider,
      Provider<ChangeSimulationNameUseCase> changeSimulationNameUseCaseProvider,
      Provider<RemoveSimulationUseCase> removeSimulationUseCaseProvider,
      Provider<SaveSimulationUseCase> saveSimulationUseCaseProvider,
      Provider<GetPlayerData> getPlayerDataProvider,
      Provider<RemovePlayerDataAndPositionsUseCase> removePlayerDataAndPositionsUseCaseProvider,
      Provider<PreferenceDataSource> preferenceDataSourceProvider,
      Provider<GetAllPositionsUseCase> getAllPositionsUseCaseProvider,
      Provider<ClearGymUseCase> clearGymUseCaseProvider) {
    this.simulationByIdUseCaseProvider = simulationByIdUseCaseProvider;
    this.simulationByNameUseCaseProvider = simulationByNameUseCaseProvider;
    this.changeSimulationNameUseCaseProvider = changeSimulationNameUseCaseProvider;
    this.removeSimulationUseCaseProvider = removeSimulationUseCaseProvider;
    this.saveSimulationUseCaseProvider = saveSimulationUseCaseProvider;
    this.getPlayerDataProvider = getPlayerDataProvider;
    this.removePlayerDataAndPositionsUseCaseProvider = removePlayerDataAndPositionsUseCaseProvider;
    this.preferenceDataSourceProvider = preferenceDataSourceProvider;
    this.getAllPositionsUseCaseProvider = getAllPositionsUseCaseProvider;
    this.clearGymUseCaseProvider = clearGymUseCaseProvider;
  }

  /**
   * Java evaluates the ten get calls left to right, so any side effects of providing a dependency
   * happen in parameter order. Every call yields a new GymViewModel.
   */
  @Override
  public GymViewModel get() {
    return newInstance(simulationByIdUseCaseProvider.get(), simulationByNameUseCaseProvider.get(), changeSimulationNameUseCaseProvider.get(), removeSimulationUseCaseProvider.get(), saveSimulationUseCaseProvider.get(), getPlayerDataProvider.get(), removePlayerDataAndPositionsUseCaseProvider.get(), preferenceDataSourceProvider.get(), getAllPositionsUseCaseProvider.get(), clearGymUseCaseProvider.get());
  }

  /**
   * Static counterpart of the constructor with the same argument order; it adds no caching, so two
   * calls return two independent factories.
   */
  public static GymViewModel_Factory create(
      Provider<GetSimulationByIdUseCase> simulationByIdUseCaseProvider,
      Provider<GetSimulationByNameUseCase> simulationByNameUseCaseProvider,
      Provider<ChangeSimulationNameUseCase> changeSimulationNameUseCaseProvider,
      Provider<RemoveSimulationUseCase> removeSimulationUseCaseProvider,
      Provider<SaveSimulationUseCase> saveSimulationUseCaseProvider,
      Provider<GetPlayerData> getPlayerDataProvider,
      Provider<RemovePlayerDataAndPositionsUseCase> removePlayerDataAndPositionsUseCaseProvider,
      Provider<PreferenceDataSource> preferenceDataSourceProvider,
      Provider<GetAllPositionsUseCase> getAllPositionsUseCaseProvider,
      Provider<ClearGymUseCase> clearGymUseCaseProvider) {
    return new GymViewModel_Factory(simulationByIdUseCaseProvider, simulationByNameUseCaseProvider, changeSimulationNameUseCaseProvider, removeSimulationUseCaseProvider, saveSimulationUseCaseProvider, getPlayerDataProvider, removePlayerDataAndPositionsUseCaseProvider, preferenceDataSourceProvider, getAllPositionsUseCaseProvider, clearGymUseCaseProvider);
  }

  /**
   * Builds a GymViewModel from dependencies the caller already holds, skipping the providers, and
   * forwards them in the exact order GymViewModel's constructor declares.
   */
  public static GymViewModel newInstance(GetSimulationByIdUseCase getSimulationByIdUseCase,
      GetSimulationByNameUseCase getSimulationByNameUseCase,
      ChangeSimulationNameUseCase changeSimulationNameUseCase,
      RemoveSimulationUseCase removeSimulationUseCase,
      SaveSimulationUseCase saveSimulationUseCase, GetPlayerData getPlayerData,
      RemovePlayerDataAndPositionsUseCase removePlayerDataAndPositionsUseCase,
      PreferenceDataSource preferenceDataSource, GetAllPositionsUseCase getAllPositionsUseCase,
      ClearGymUseCase clearGymUseCase) {
    return new GymViewModel(getSimulationByIdUseCase, getSimulationByNameUseCase, changeSimulationNameUseCase, removeSimulationUseCase, saveSimulationUseCase, getPlayerData, removePlayerDataAndPositionsUseCase, preferenceDataSource, getAllPositionsUseCase, clearGymUseCase);
  }
}
