/*
 * Supplies GetAssetUrlUseCase objects built on an AssetsDataSource, which get() resolves from the
 * stored provider just before newInstance calls the constructor.
 */
package com.pridevia.data.domain.useCase;

import com.pridevia.data.data.dataSource.AssetsDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAssetUrlUseCase_Factory implements Factory<GetAssetUrlUseCase> {
  private final Provider<AssetsDataSource> assetsDataSourceProvider;

  public GetAssetUrlUseCase_Factory(Provider<AssetsDataSource> assetsDataSourceProvider) {
    this.assetsDataSourceProvider = assetsDataSourceProvider;
  }

  @Override
  public GetAssetUrlUseCase get() {
    // A new use case is built on every call; this factory keeps no instance of its own.
    return newInstance(assetsDataSourceProvider.get());
  }

  public static GetAssetUrlUseCase_Factory create(
      Provider<AssetsDataSource> assetsDataSourceProvider) {
    return new GetAssetUrlUseCase_Factory(assetsDataSourceProvider);
  }

  public static GetAssetUrlUseCase newInstance(AssetsDataSource assetsDataSource) {
    return new GetAssetUrlUseCase(assetsDataSource);
  }
}
