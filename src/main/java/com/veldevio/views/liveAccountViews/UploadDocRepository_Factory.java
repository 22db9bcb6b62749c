/*
 * A Dagger factory that builds an UploadDocRepository from an ApiInterface provider. Each get()
 * reads the provider and constructs a new repository around the result. newInstance serves callers
 * that already hold the API object.
 */
package com.veldevio.views.liveAccountViews;

import com.pridevia.veldevio.retrofit.ApiInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UploadDocRepository_Factory implements Factory<UploadDocRepository> {
  private final Provider<ApiInterface> apiProvider;

  public UploadDocRepository_Factory(Provider<ApiInterface> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public UploadDocRepository get() {
    // The repository is constructed on every call, so any sharing must come from the provider's
    // scope.
    return newInstance(apiProvider.get());
  }

  public static UploadDocRepository_Factory create(Provider<ApiInterface> apiProvider) {
    return new UploadDocRepository_Factory(apiProvider);
  }

  public static UploadDocRepository newInstance(ApiInterface api) {
    return new UploadDocRepository(api);
  }
}
