/*
 * Builds RegistrationRepository objects from an ApiInterface provider. The constructor and
 * create() only store the provider, so no ApiInterface is requested until get(), which passes it
 * to newInstance to construct a new repository each time.
 */
package com.veldevio.views.register;

import com.pridevia.veldevio.retrofit.ApiInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegistrationRepository_Factory implements Factory<RegistrationRepository> {
  private final Provider<ApiInterface> apiProvider;

  public RegistrationRepository_Factory(Provider<ApiInterface> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public RegistrationRepository get() {
    return newInstance(apiProvider.get());
  }

  public static RegistrationRepository_Factory create(Provider<ApiInterface> apiProvider) {
    return new RegistrationRepository_Factory(apiProvider);
  }

  public static RegistrationRepository newInstance(ApiInterface api) {
    return new RegistrationRepository(api);
  }
}
