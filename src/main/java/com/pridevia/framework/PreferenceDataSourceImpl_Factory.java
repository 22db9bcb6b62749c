/*
 * Provides PreferenceDataSourceImpl built from an Android Context and an AppModuleMediator.
 * create() stores both providers, and get() resolves them and passes them to newInstance in
 * constructor order.
 */
package com.pridevia.framework;

import android.content.Context;

import com.pridevia.core.interactors.AppModuleMediator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferenceDataSourceImpl_Factory implements Factory<PreferenceDataSourceImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<AppModuleMediator> appModuleMediatorProvider;

  public PreferenceDataSourceImpl_Factory(Provider<Context> contextProvider,
      Provider<AppModuleMediator> appModuleMediatorProvider) {
    this.contextProvider = contextProvider;
    this.appModuleMediatorProvider = appModuleMediatorProvider;
  }

  @Override
  public PreferenceDataSourceImpl get() {
    // Java evaluates arguments left to right, so the Context provider is resolved before the
    // mediator provider on each call. The argument order must match newInstance's parameters,
    // context first.
    return newInstance(contextProvider.get(), appModuleMediatorProvider.get());
  }

  public static PreferenceDataSourceImpl_Factory create(Provider<Context> contextProvider,
      Provider<AppModuleMediator> appModuleMediatorProvider) {
    return new PreferenceDataSourceImpl_Factory(contextProvider, appModuleMediatorProvider);
  }

  public static PreferenceDataSourceImpl newInstance(Context context,
      AppModuleMediator appModuleMediator) {
    return new PreferenceDataSourceImpl(context, appModuleMediator);
  }
}
