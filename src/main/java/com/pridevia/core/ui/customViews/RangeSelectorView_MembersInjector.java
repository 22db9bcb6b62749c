/*
 * A Dagger members injector for RangeSelectorView that supplies its theme mediator after the view
 * is created. The provider is kept from construction or create. injectMembers reads one mediator
 * from it per call and hands it to the static setter for the actual assignment.
 */
package com.pridevia.core.ui.customViews;

import com.pridevia.core.interactors.AppModuleThemeMediator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RangeSelectorView_MembersInjector implements MembersInjector<RangeSelectorView> {
  private final Provider<AppModuleThemeMediator> appModuleThemeMediatorProvider;

  public RangeSelectorView_MembersInjector(
      Provider<AppModuleThemeMediator> appModuleThemeMediatorProvider) {
    this.appModuleThemeMediatorProvider = appModuleThemeMediatorProvider;
  }

  public static MembersInjector<RangeSelectorView> create(
      Provider<AppModuleThemeMediator> appModuleThemeMediatorProvider) {
    return new RangeSelectorView_MembersInjector(appModuleThemeMediatorProvider);
  }

  @Override
  public void injectMembers(RangeSelectorView instance) {
    injectAppModuleThemeMediator(instance, appModuleThemeMediatorProvider.get());
  }

  public static void injectAppModuleThemeMediator(RangeSelectorView instance,
      AppModuleThemeMediator appModuleThemeMediator) {
    // Direct assignment means the view's field must not be private; it sits in this same package.
    instance.appModuleThemeMediator = appModuleThemeMediator;
  }
}
