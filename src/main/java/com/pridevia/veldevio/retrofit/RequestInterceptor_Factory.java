/*
 * Builds RequestInterceptor instances for Dagger. get pulls an AuthDataSource from the held
 * provider on each call and passes it to newInstance, so every call constructs a new interceptor.
 */
package com.pridevia.veldevio.retrofit;

import com.pridevia.data.data.dataSource.AuthDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RequestInterceptor_Factory implements Factory<RequestInterceptor> {
  /**
   * Consulted on every get call, not once at construction.
   */
  private final Provider<AuthDataSource> authDataSourceProvider;

  public RequestInterceptor_Factory(Provider<AuthDataSource> authDataSourceProvider) {
    this.authDataSourceProvider = authDataSourceProvider;
  }

  @Override
  public RequestInterceptor get() {
    return newInstance(authDataSourceProvider.get());
  }

  public static RequestInterceptor_Factory create(
      Provider<AuthDataSource> authDataSourceProvider) {
    return new RequestInterceptor_Factory(authDataSourceProvider);
  }

  public static RequestInterceptor newInstance(AuthDataSource authDataSource) {
    return new RequestInterceptor(authDataSource);
  }
}
