/*
 * Supplies Dagger with the OkHttpClient that depends on the AuthDataSource: get() resolves the
 * data source from its provider and passes it to NetworkModule.provideOtherOkHttp, then
 * null-checks the client it returns.
 */
package com.pridevia.veldevio.di;

import com.pridevia.data.data.dataSource.AuthDataSource;
import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the OkHttpClient whose requests carry the session of the AuthDataSource.
 */
public final class NetworkModule_ProvideOtherOkHttpFactory implements Factory<OkHttpClient> {
  private final Provider<AuthDataSource> authDataSourceProvider;

  public NetworkModule_ProvideOtherOkHttpFactory(Provider<AuthDataSource> authDataSourceProvider) {
    this.authDataSourceProvider = authDataSourceProvider;
  }

  @Override
  public OkHttpClient get() {
    // The data source is resolved per get(), not at construction, so this factory can be built
    // before any data source exists.
    return provideOtherOkHttp(authDataSourceProvider.get());
  }

  public static NetworkModule_ProvideOtherOkHttpFactory create(Provider<AuthDataSource> authDataSourceProvider) {
    return new NetworkModule_ProvideOtherOkHttpFactory(authDataSourceProvider);
  }

  public static OkHttpClient provideOtherOkHttp(AuthDataSource authDataSource) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOtherOkHttp(authDataSource));
  }
}
