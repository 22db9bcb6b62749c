/*
 * Builds AuthDataSourceImpl objects from an AppModuleMediator. The factory holds one mediator
 * provider, and get() resolves it and calls newInstance, which invokes the constructor.
 */
package com.pridevia.framework;

import com.pridevia.core.interactors.AppModuleMediator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthDataSourceImpl_Factory implements Factory<AuthDataSourceImpl> {
  private final Provider<AppModuleMediator> appModuleMediatorProvider;

  public AuthDataSourceImpl_Factory(Provider<AppModuleMediator> appModuleMediatorProvider) {
    this.appModuleMediatorProvider = appModuleMediatorProvider;
  }

  @Override
  public AuthDataSourceImpl get() {
    // A new data source is created on every call; whether the mediator is shared is decided by the
    // provider's binding.
    return newInstance(appModuleMediatorProvider.get());
  }

  public static AuthDataSourceImpl_Factory create(
      Provider<AppModuleMediator> appModuleMediatorProvider) {
    return new AuthDataSourceImpl_Factory(appModuleMediatorProvider);
  }

  public static AuthDataSourceImpl newInstance(AppModuleMediator appModuleMediator) {
    return new AuthDataSourceImpl(appModuleMediator);
  }
}
