/*
 * Gives a SelectorFragment its AppModuleThemeMediator after construction. The constructor, or
 * create, keeps the provider. injectMembers then takes one mediator from it on each call and
 * passes it to injectAppModuleThemeMediator, which writes the fragment's field.
 */
package com.pridevia.more.selector;

import com.pridevia.core.interactors.AppModuleThemeMediator;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets fields on an existing fragment instead of constructing one. The target field must stay visible
 * to this package.
 */
public final class SelectorFragment_MembersInjector implements MembersInjector<SelectorFragment> {
  private final Provider<AppModuleThemeMediator> appModuleThemeMediatorProvider;

  public SelectorFragment_MembersInjector(
      Provider<AppModuleThemeMediator> appModuleThemeMediatorProvider) {
    this.appModuleThemeMediatorProvider = appModuleThemeMediatorProvider;
  }

  public static MembersInjector<SelectorFragment> create(
      Provider<AppModuleThemeMediator> appModuleThemeMediatorProvider) {
    return new SelectorFragment_MembersInjector(appModuleThemeMediatorProvider);
  }

  @Override
  public void injectMembers(SelectorFragment instance) {
    injectAppModuleThemeMediator(instance, appModuleThemeMediatorProvider.get());
  }

  /**
   * This method is static and needs no provider, so the field can be set from any mediator already
   * at hand without building an injector.
   */
  public static void injectAppModuleThemeMediator(SelectorFragment instance,
      AppModuleThemeMediator appModuleThemeMediator) {
    instance .appModuleThemeMediator = appModuleThemeMediator;
  }
}
