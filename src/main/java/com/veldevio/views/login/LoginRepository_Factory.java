/*
 * Builds LoginRepository objects from an ApiInterface provider: get() pulls an ApiInterface and
 * passes it to newInstance, which always constructs a new repository, so each get() call yields a
 * distinct object.
 */
package com.veldevio.views.login;

import com.pridevia.veldevio.retrofit.ApiInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginRepository_Factory implements Factory<LoginRepository> {
  private final Provider<ApiInterface> apiProvider;

  public LoginRepository_Factory(Provider<ApiInterface> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public LoginRepository get() {
    return newInstance(apiProvider.get());
  }

  public static LoginRepository_Factory create(Provider<ApiInterface> apiProvider) {
    return new LoginRepository_Factory(apiProvider);
  }

  public static LoginRepository newInstance(ApiInterface api) {
    return new LoginRepository(api);
  }
}
