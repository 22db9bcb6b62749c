/*
 * Dagger factory for TradingDataSourceImpl. It keeps one AppModuleMediator provider and, on each
 * get(), resolves it and hands the mediator to newInstance, which calls the constructor.
 */
package com.pridevia.framework;

import com.pridevia.core.interactors.AppModuleMediator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TradingDataSourceImpl_Factory implements Factory<TradingDataSourceImpl> {
  private final Provider<AppModuleMediator> appModuleMediatorProvider;

  public TradingDataSourceImpl_Factory(Provider<AppModuleMediator> appModuleMediatorProvider) {
    this.appModuleMediatorProvider = appModuleMediatorProvider;
  }

  @Override
  public TradingDataSourceImpl get() {
    return newInstance(appModuleMediatorProvider.get());
  }

  /**
   * Only wraps the provider in a new factory; the mediator is not requested until get() runs, and
   * each later get() requests it again.
   */
  public static TradingDataSourceImpl_Factory create(
      Provider<AppModuleMediator> appModuleMediatorProvider) {
    return new TradingDataSourceImpl_Factory(appModuleMediatorProvider);
  }

  public static TradingDataSourceImpl newInstance(AppModuleMediator appModuleMediator) {
    return new TradingDataSourceImpl(appModuleMediator);
  }
}
