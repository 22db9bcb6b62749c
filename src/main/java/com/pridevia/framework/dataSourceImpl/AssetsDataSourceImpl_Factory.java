/*
 * Builds AssetsDataSourceImpl for Dagger: get() takes an AssetsRetrofitApi from the stored
 * provider on each call and passes it to newInstance, which constructs a new data source every
 * time, with no caching in this class.
 */
package com.pridevia.framework.dataSourceImpl;

import com.pridevia.framework.network.AssetsRetrofitApi;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AssetsDataSourceImpl_Factory implements Factory<AssetsDataSourceImpl> {
  private final Provider<AssetsRetrofitApi> retrofitApiProvider;

  public AssetsDataSourceImpl_Factory(Provider<AssetsRetrofitApi> retrofitApiProvider) {
    this.retrofitApiProvider = retrofitApiProvider;
  }

  @Override
  public AssetsDataSourceImpl get() {
    return newInstance(retrofitApiProvider.get());
  }

  public static AssetsDataSourceImpl_Factory create(
      Provider<AssetsRetrofitApi> retrofitApiProvider) {
    return new AssetsDataSourceImpl_Factory(retrofitApiProvider);
  }

  // Lets a caller that already holds an API instance build the data source without going through a
  // provider.
  public static AssetsDataSourceImpl newInstance(AssetsRetrofitApi retrofitApi) {
    return new AssetsDataSourceImpl(retrofitApi);
  }
}
