/*
 * Supplies a UserPreferencesRetrofitApi for dependency injection. get() takes a RetrofitFactory
 * from the injected provider and passes it to NetworkModule.INSTANCE's provides method, and a null
 * result is rejected.
 */
package com.pridevia.veldevio.di;

import com.pridevia.framework.network.RetrofitFactory;
import com.pridevia.framework.network.UserPreferencesRetrofitApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvidesUserPreferencesRetrofitApiFactory implements Factory<UserPreferencesRetrofitApi> {
  private final Provider<RetrofitFactory> retrofitFactoryProvider;

  public NetworkModule_ProvidesUserPreferencesRetrofitApiFactory(
      Provider<RetrofitFactory> retrofitFactoryProvider) {
    this.retrofitFactoryProvider = retrofitFactoryProvider;
  }

  @Override
  public UserPreferencesRetrofitApi get() {
    // Asks the provider for a RetrofitFactory and calls the module on every get(). Nothing is
    // cached at this level.
    return providesUserPreferencesRetrofitApi(retrofitFactoryProvider.get());
  }

  public static NetworkModule_ProvidesUserPreferencesRetrofitApiFactory create(
      Provider<RetrofitFactory> retrofitFactoryProvider) {
    return new NetworkModule_ProvidesUserPreferencesRetrofitApiFactory(retrofitFactoryProvider);
  }

  public static UserPreferencesRetrofitApi providesUserPreferencesRetrofitApi(
      RetrofitFactory retrofitFactory) {
    // checkNotNullFromProvides throws if the module returns null, so this path never hands out a
    // null API.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesUserPreferencesRetrofitApi(retrofitFactory));
  }
}
