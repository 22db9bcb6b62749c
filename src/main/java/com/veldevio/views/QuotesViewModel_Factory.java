/*
 * Builds QuotesViewModel instances for dependency injection from two providers, one for a
 * PreferenceDataSource and one for a UserPreferencesService. get asks each provider for a value on
 * every call and passes both to newInstance, so each call returns a new view model. create is the
 * static entry point that wraps the providers into a factory.
 */
package com.veldevio.views;

import com.pridevia.core.UserPreferencesService;
import com.pridevia.data.data.dataSource.PreferenceDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuotesViewModel_Factory implements Factory<QuotesViewModel> {
  private final Provider<PreferenceDataSource> preferenceDataSourceProvider;

  private final Provider<UserPreferencesService> userPreferencesServiceProvider;

  public QuotesViewModel_Factory(Provider<PreferenceDataSource> preferenceDataSourceProvider,
      Provider<UserPreferencesService> userPreferencesServiceProvider) {
    this.preferenceDataSourceProvider = preferenceDataSourceProvider;
    this.userPreferencesServiceProvider = userPreferencesServiceProvider;
  }

  @Override
  public QuotesViewModel get() {
    return newInstance(preferenceDataSourceProvider.get(), userPreferencesServiceProvider.get());
  }

  public static QuotesViewModel_Factory create(
      Provider<PreferenceDataSource> preferenceDataSourceProvider,
      Provider<UserPreferencesService> userPreferencesServiceProvider) {
    return new QuotesViewModel_Factory(preferenceDataSourceProvider, userPreferencesServiceProvider);
  }

  /**
   * A plain constructor call that needs no providers; arguments go in the constructor's order.
   */
  public static QuotesViewModel newInstance(PreferenceDataSource preferenceDataSource,
      UserPreferencesService userPreferencesService) {
    return new QuotesViewModel(preferenceDataSource, userPreferencesService);
  }
}
