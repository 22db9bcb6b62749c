/*
 * Builds a GetAssetUrlUseCase on top of an AssetsDataSource obtained from its Provider; DataModule
 * also has a provider method for AssetsDataSource, so both types are built from the same module.
 */
package com.pridevia.veldevio.di;

import com.pridevia.data.data.dataSource.AssetsDataSource;
import com.pridevia.data.domain.useCase.GetAssetUrlUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideGetAssetUrlUseCaseFactory implements Factory<GetAssetUrlUseCase> {
  private final Provider<AssetsDataSource> assetsDataSourceProvider;

  public DataModule_ProvideGetAssetUrlUseCaseFactory(
      Provider<AssetsDataSource> assetsDataSourceProvider) {
    this.assetsDataSourceProvider = assetsDataSourceProvider;
  }

  /**
   * The data source is looked up per call, and the resulting use case is checked for null before
   * it is returned.
   */
  @Override
  public GetAssetUrlUseCase get() {
    return provideGetAssetUrlUseCase(assetsDataSourceProvider.get());
  }

  public static DataModule_ProvideGetAssetUrlUseCaseFactory create(
      Provider<AssetsDataSource> assetsDataSourceProvider) {
    return new DataModule_ProvideGetAssetUrlUseCaseFactory(assetsDataSourceProvider);
  }

  /**
   * Lets a caller holding an AssetsDataSource obtain the use case without going through the
   * Provider.
   */
  public static GetAssetUrlUseCase provideGetAssetUrlUseCase(AssetsDataSource assetsDataSource) {
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideGetAssetUrlUseCase(assetsDataSource));
  }
}
