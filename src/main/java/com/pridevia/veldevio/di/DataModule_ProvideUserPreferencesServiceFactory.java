/*
 * Factory for the user-preferences service: get() resolves four dependencies from their providers,
 * namely the application coroutine scope, the suspending preference data source and the get and
 * submit preference use cases, and passes them in that order to DataModule.INSTANCE through the
 * static provide method. A null result from the module is rejected. create only stores the
 * providers; nothing is resolved until get() runs.
 */
package com.pridevia.veldevio.di;

import com.pridevia.core.UserPreferencesService;
import com.pridevia.data.data.dataSource.SuspendingPreferenceDataSource;
import com.pridevia.data.domain.useCase.GetUserPreferencesUseCase;
import com.pridevia.data.domain.useCase.SubmitUserPreferencesUseCase;
import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the user-preferences service from the application scope, the suspending preference
 * store and the two preference use cases.
 */
public final class DataModule_ProvideUserPreferencesServiceFactory implements Factory<UserPreferencesService> {
  /**
   * The coroutine scope the service is built with; which scope it is depends entirely on what this
   * provider supplies.
   */
  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<SuspendingPreferenceDataSource> preferenceDataSourceProvider;

  /**
   * The get and submit use cases share no type, so the constructor and provide method keep them
   * apart by parameter type as well as position.
   */
  private final Provider<GetUserPreferencesUseCase> getUserPreferencesUseCaseProvider;

  private final Provider<SubmitUserPreferencesUseCase> submitUserPreferencesUseCaseProvider;

  public DataModule_ProvideUserPreferencesServiceFactory(Provider<CoroutineScope> applicationScopeProvider,
      Provider<SuspendingPreferenceDataSource> preferenceDataSourceProvider,
      Provider<GetUserPreferencesUseCase> getUserPreferencesUseCaseProvider,
      Provider<SubmitUserPreferencesUseCase> submitUserPreferencesUseCaseProvider) {
    this.applicationScopeProvider = applicationScopeProvider;
    this.preferenceDataSourceProvider = preferenceDataSourceProvider;
    this.getUserPreferencesUseCaseProvider = getUserPreferencesUseCaseProvider;
    this.submitUserPreferencesUseCaseProvider = submitUserPreferencesUseCaseProvider;
  }

  @Override
  public UserPreferencesService get() {
    // Each call resolves all four providers again, in the order of provideUserPreferencesService's
    // parameters.
    return provideUserPreferencesService(applicationScopeProvider.get(), preferenceDataSourceProvider.get(), getUserPreferencesUseCaseProvider.get(), submitUserPreferencesUseCaseProvider.get());
  }

  public static DataModule_ProvideUserPreferencesServiceFactory create(Provider<CoroutineScope> applicationScopeProvider,
      Provider<SuspendingPreferenceDataSource> preferenceDataSourceProvider,
      Provider<GetUserPreferencesUseCase> getUserPreferencesUseCaseProvider,
      Provider<SubmitUserPreferencesUseCase> submitUserPreferencesUseCaseProvider) {
    return new DataModule_ProvideUserPreferencesServiceFactory(applicationScopeProvider, preferenceDataSourceProvider, getUserPreferencesUseCaseProvider, submitUserPreferencesUseCaseProvider);
  }

  public static UserPreferencesService provideUserPreferencesService(CoroutineScope applicationScope, SuspendingPreferenceDataSource preferenceDataSource, GetUserPreferencesUseCase getUserPreferencesUseCase, SubmitUserPreferencesUseCase submitUserPreferencesUseCase) {
    // checkNotNullFromProvides throws if the module returns null, so a null service never reaches
    // a caller.
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideUserPreferencesService(applicationScope, preferenceDataSource, getUserPreferencesUseCase, submitUserPreferencesUseCase));
  }
}
