/*
 * Fills the theme mediator of an existing SliderSelectorView under Dagger's MembersInjector
 * contract. create and the constructor just keep the provider. injectMembers obtains a mediator
 * from it on every call and delegates to the static setter, which callers may also invoke with
 * their own mediator.
 */
package com.pridevia.core.ui.customViews;

import com.pridevia.core.interactors.AppModuleThemeMediator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SliderSelectorView_MembersInjector implements MembersInjector<SliderSelectorView> {
  private final Provider<AppModuleThemeMediator> appModuleThemeMediatorProvider;

  public SliderSelectorView_MembersInjector(
      Provider<AppModuleThemeMediator> appModuleThemeMediatorProvider) {
    this.appModuleThemeMediatorProvider = appModuleThemeMediatorProvider;
  }

  public static MembersInjector<SliderSelectorView> create(
      Provider<AppModuleThemeMediator> appModuleThemeMediatorProvider) {
    return new SliderSelectorView_MembersInjector(appModuleThemeMediatorProvider);
  }

  @Override
  public void injectMembers(SliderSelectorView instance) {
    // The mediator is fetched on each call, never cached in this injector.
    injectAppModuleThemeMediator(instance, appModuleThemeMediatorProvider.get());
  }

  public static void injectAppModuleThemeMediator(SliderSelectorView instance,
      AppModuleThemeMediator appModuleThemeMediator) {
    instance.appModuleThemeMediator = appModuleThemeMediator;
  }
}
