/*
 * A Dagger factory for UploadDocViewModel. Unlike the other view-model factories here, its
 * dependency is an UploadDocRepository, a type that UploadDocRepository_Factory builds from
 * ApiInterface. Each get() asks the provider and constructs a new view model.
 */
package com.veldevio.views.liveAccountViews;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UploadDocViewModel_Factory implements Factory<UploadDocViewModel> {
  private final Provider<UploadDocRepository> repositoryProvider;

  public UploadDocViewModel_Factory(Provider<UploadDocRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UploadDocViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static UploadDocViewModel_Factory create(
      Provider<UploadDocRepository> repositoryProvider) {
    return new UploadDocViewModel_Factory(repositoryProvider);
  }

  /**
   * A direct construction path that needs an existing repository and no provider.
   */
  public static UploadDocViewModel newInstance(UploadDocRepository repository) {
    return new UploadDocViewModel(repository);
  }
}
