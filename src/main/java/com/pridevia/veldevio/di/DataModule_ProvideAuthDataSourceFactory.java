/*
 * Produces an AuthDataSource from an AppModuleMediator. get() fetches the mediator from the stored
 * Provider, passes it to DataModule.provideAuthDataSource and returns the result after a non-null
 * check.
 */
package com.pridevia.veldevio.di;

import com.pridevia.core.interactors.AppModuleMediator;
import com.pridevia.data.data.dataSource.AuthDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideAuthDataSourceFactory implements Factory<AuthDataSource> {
  private final Provider<AppModuleMediator> appModuleMediatorProvider;

  public DataModule_ProvideAuthDataSourceFactory(
      Provider<AppModuleMediator> appModuleMediatorProvider) {
    this.appModuleMediatorProvider = appModuleMediatorProvider;
  }

  @Override
  public AuthDataSource get() {
    return provideAuthDataSource(appModuleMediatorProvider.get());
  }

  /**
   * A new factory is made on each call because it holds a Provider field, unlike the input-free
   * factories here that hand out one shared instance.
   */
  public static DataModule_ProvideAuthDataSourceFactory create(
      Provider<AppModuleMediator> appModuleMediatorProvider) {
    return new DataModule_ProvideAuthDataSourceFactory(appModuleMediatorProvider);
  }

  public static AuthDataSource provideAuthDataSource(AppModuleMediator appModuleMediator) {
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideAuthDataSource(appModuleMediator));
  }
}
