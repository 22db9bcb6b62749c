/*
 * Builds MainViewModel objects for Dagger from three providers. get() pulls one value from each
 * provider on every call and hands them to newInstance. newInstance calls the constructor with the
 * repository, preference data source and user preferences service, in that order. create() only
 * wraps the providers, and the class holds no other state.
 */
package com.pridevia.tradeinterceptormobile.viewmodel;

import com.pridevia.core.UserPreferencesService;
import com.pridevia.data.data.dataSource.PreferenceDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<MainRepository> repositoryProvider;

  private final Provider<PreferenceDataSource> preferenceDataSourceProvider;

  private final Provider<UserPreferencesService> userPreferencesServiceProvider;

  public MainViewModel_Factory(Provider<MainRepository> repositoryProvider,
      Provider<PreferenceDataSource> preferenceDataSourceProvider,
      Provider<UserPreferencesService> userPreferencesServiceProvider) {
    this.repositoryProvider = repositoryProvider;
    this.preferenceDataSourceProvider = preferenceDataSourceProvider;
    this.userPreferencesServiceProvider = userPreferencesServiceProvider;
  }

  @Override
  public MainViewModel get() {
    // Each call fetches fresh values, so whether two view models share a dependency is decided by
    // each provider's own scoping, not here.
    return newInstance(repositoryProvider.get(), preferenceDataSourceProvider.get(), userPreferencesServiceProvider.get());
  }

  public static MainViewModel_Factory create(Provider<MainRepository> repositoryProvider,
      Provider<PreferenceDataSource> preferenceDataSourceProvider,
      Provider<UserPreferencesService> userPreferencesServiceProvider) {
    return new MainViewModel_Factory(repositoryProvider, preferenceDataSourceProvider, userPreferencesServiceProvider);
  }

  public static MainViewModel newInstance(MainRepository repository,
      PreferenceDataSource preferenceDataSource, UserPreferencesService userPreferencesService) {
    return new MainViewModel(repository, preferenceDataSource, userPreferencesService);
  }
}
