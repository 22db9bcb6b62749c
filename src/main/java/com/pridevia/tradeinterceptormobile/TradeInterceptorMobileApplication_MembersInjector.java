/*
 * Writes a HiltWorkerFactory into the application's workerFactory field, taking the factory from a
 * provider supplied at construction.
 */
package com.pridevia.tradeinterceptormobile;

import androidx.hilt.work.HiltWorkerFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TradeInterceptorMobileApplication_MembersInjector implements MembersInjector<TradeInterceptorMobileApplication> {
  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  public TradeInterceptorMobileApplication_MembersInjector(
      Provider<HiltWorkerFactory> workerFactoryProvider) {
    this.workerFactoryProvider = workerFactoryProvider;
  }

  public static MembersInjector<TradeInterceptorMobileApplication> create(
      Provider<HiltWorkerFactory> workerFactoryProvider) {
    return new TradeInterceptorMobileApplication_MembersInjector(workerFactoryProvider);
  }

  @Override
  public void injectMembers(TradeInterceptorMobileApplication instance) {
    // The provider is asked on every call, so which instance arrives depends on the binding's
    // scope.
    injectWorkerFactory(instance, workerFactoryProvider.get());
  }

  public static void injectWorkerFactory(TradeInterceptorMobileApplication instance,
      HiltWorkerFactory workerFactory) {
    // A plain field write, so workerFactory cannot be private in the application class.
    instance.workerFactory = workerFactory;
  }
}
