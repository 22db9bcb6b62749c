/*
 * Factory for the user repository: get() resolves the user data source and the suspending
 * preference data source from their providers and passes them, in that order, to
 * DataModule.INSTANCE through the static provide method, which rejects a null result. create only
 * stores the two providers.
 */
package com.pridevia.veldevio.di;

import com.pridevia.data.data.dataSource.SuspendingPreferenceDataSource;
import com.pridevia.data.data.dataSource.UserDataSource;
import com.pridevia.data.domain.repository.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the user repository from the user data source and the suspending preference store.
 */
public final class DataModule_ProvideUserRepositoryFactory implements Factory<UserRepository> {
  /**
   * Both providers are resolved on every get(), not when the factory is built.
   */
  private final Provider<UserDataSource> userDataSourceProvider;

  private final Provider<SuspendingPreferenceDataSource> preferenceDataSourceProvider;

  public DataModule_ProvideUserRepositoryFactory(Provider<UserDataSource> userDataSourceProvider,
      Provider<SuspendingPreferenceDataSource> preferenceDataSourceProvider) {
    this.userDataSourceProvider = userDataSourceProvider;
    this.preferenceDataSourceProvider = preferenceDataSourceProvider;
  }

  @Override
  public UserRepository get() {
    // Argument order follows provideUserRepository's parameters: user data source first,
    // preference data source second.
    return provideUserRepository(userDataSourceProvider.get(), preferenceDataSourceProvider.get());
  }

  public static DataModule_ProvideUserRepositoryFactory create(Provider<UserDataSource> userDataSourceProvider,
      Provider<SuspendingPreferenceDataSource> preferenceDataSourceProvider) {
    return new DataModule_ProvideUserRepositoryFactory(userDataSourceProvider, preferenceDataSourceProvider);
  }

  public static UserRepository provideUserRepository(UserDataSource userDataSource, SuspendingPreferenceDataSource preferenceDataSource) {
    // Throws if DataModule returns null, so a null repository never reaches a caller.
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideUserRepository(userDataSource, preferenceDataSource));
  }
}
