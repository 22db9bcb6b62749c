/*
 * Dagger factory that builds a UserAppsViewModel from four providers: a preference data source, a
 * live approved account use case, and two use cases that pick an initial simulation to run, one of
 * them by instrument. create() wraps the providers in a factory, get() takes one value from each
 * provider and passes them to newInstance, and newInstance calls the view model constructor
 * directly. Any change to that constructor's parameters must be matched in the argument order
 * here.
 */
package com.pridevia.veldevio;

import com.pridevia.data.data.dataSource.PreferenceDataSource;
import com.pridevia.data.domain.useCase.GetInitialSimulationToRunByInstrumentUseCase;
import com.pridevia.data.domain.useCase.GetInitialSimulationToRunUseCase;
import com.pridevia.data.domain.useCase.UserGetLiveApprovedAccountUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserAppsViewModel_Factory implements Factory<UserAppsViewModel> {
  private final Provider<PreferenceDataSource> preferenceDataSourceProvider;

  private final Provider<UserGetLiveApprovedAccountUseCase> userGetLiveApprovedAccountUseCaseProvider;

  private final Provider<GetInitialSimulationToRunByInstrumentUseCase> initialSimulationToRunByInstrumentUseCaseProvider;

  private final Provider<GetInitialSimulationToRunUseCase> initialSimulationToRunUseCaseProvider;

  public UserAppsViewModel_Factory(
      Provider<PreferenceDataSource> preferenceDataSourceProvider,
      Provider<UserGetLiveApprovedAccountUseCase> userGetLiveApprovedAccountUseCaseProvider,
      Provider<GetInitialSimulationToRunByInstrumentUseCase> initialSimulationToRunByInstrumentUseCaseProvider,
      Provider<GetInitialSimulationToRunUseCase> initialSimulationToRunUseCaseProvider) {
    this.preferenceDataSourceProvider = preferenceDataSourceProvider;
    this.userGetLiveApprovedAccountUseCaseProvider = userGetLiveApprovedAccountUseCaseProvider;
    this.initialSimulationToRunByInstrumentUseCaseProvider = initialSimulationToRunByInstrumentUseCaseProvider;
    this.initialSimulationToRunUseCaseProvider = initialSimulationToRunUseCaseProvider;
  }

  @Override
  public UserAppsViewModel get() {
    // Every call asks each provider again, so whether instances are shared depends on how each
    // provider is bound.
    return newInstance(preferenceDataSourceProvider.get(), userGetLiveApprovedAccountUseCaseProvider.get(), initialSimulationToRunByInstrumentUseCaseProvider.get(), initialSimulationToRunUseCaseProvider.get());
  }

  public static UserAppsViewModel_Factory create(
      Provider<PreferenceDataSource> preferenceDataSourceProvider,
      Provider<UserGetLiveApprovedAccountUseCase> userGetLiveApprovedAccountUseCaseProvider,
      Provider<GetInitialSimulationToRunByInstrumentUseCase> initialSimulationToRunByInstrumentUseCaseProvider,
      Provider<GetInitialSimulationToRunUseCase> initialSimulationToRunUseCaseProvider) {
    return new UserAppsViewModel_Factory(preferenceDataSourceProvider, userGetLiveApprovedAccountUseCaseProvider, initialSimulationToRunByInstrumentUseCaseProvider, initialSimulationToRunUseCaseProvider);
  }

  /**
   * Lets callers that already hold the four dependencies build the view model without any
   * providers.
   */
  public static UserAppsViewModel newInstance(PreferenceDataSource preferenceDataSource,
      UserGetLiveApprovedAccountUseCase userGetLiveApprovedAccountUseCase,
      GetInitialSimulationToRunByInstrumentUseCase initialSimulationToRunByInstrumentUseCase,
      GetInitialSimulationToRunUseCase initialSimulationToRunUseCase) {
    return new UserAppsViewModel(preferenceDataSource, userGetLiveApprovedAccountUseCase, initialSimulationToRunByInstrumentUseCase, initialSimulationToRunUseCase);
  }
}
