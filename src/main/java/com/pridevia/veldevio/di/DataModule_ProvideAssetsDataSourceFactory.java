/*
 * Turns an AssetsRetrofitApi into an AssetsDataSource by way of
 * DataModule.provideAssetsDataSource. The factory holds only a Provider for the API, so the API
 * object is looked up when get() runs and looked up again on each later call; nothing is cached
 * here.
 */
package com.pridevia.veldevio.di;

import com.pridevia.data.data.dataSource.AssetsDataSource;
import com.pridevia.framework.network.AssetsRetrofitApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideAssetsDataSourceFactory implements Factory<AssetsDataSource> {
  private final Provider<AssetsRetrofitApi> assetsRetrofitApiProvider;

  public DataModule_ProvideAssetsDataSourceFactory(
      Provider<AssetsRetrofitApi> assetsRetrofitApiProvider) {
    this.assetsRetrofitApiProvider = assetsRetrofitApiProvider;
  }

  @Override
  public AssetsDataSource get() {
    return provideAssetsDataSource(assetsRetrofitApiProvider.get());
  }

  public static DataModule_ProvideAssetsDataSourceFactory create(
      Provider<AssetsRetrofitApi> assetsRetrofitApiProvider) {
    return new DataModule_ProvideAssetsDataSourceFactory(assetsRetrofitApiProvider);
  }

  /**
   * Same path as get() but with the API passed in directly; a null from the module still fails
   * fast with a NullPointerException.
   */
  public static AssetsDataSource provideAssetsDataSource(AssetsRetrofitApi assetsRetrofitApi) {
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideAssetsDataSource(assetsRetrofitApi));
  }
}
