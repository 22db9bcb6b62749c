/*
 * Injects a theme mediator into a PermanentBottomSheet after the sheet has been built, as Dagger's
 * MembersInjector does. Only the provider is held. Every injectMembers call pulls a mediator from
 * it and delegates to the static setter, which also serves callers that already hold a mediator.
 */
package com.pridevia.core.ui.customViews;

import com.pridevia.core.interactors.AppModuleThemeMediator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PermanentBottomSheet_MembersInjector implements MembersInjector<PermanentBottomSheet> {
  private final Provider<AppModuleThemeMediator> appModuleThemeMediatorProvider;

  public PermanentBottomSheet_MembersInjector(
      Provider<AppModuleThemeMediator> appModuleThemeMediatorProvider) {
    this.appModuleThemeMediatorProvider = appModuleThemeMediatorProvider;
  }

  public static MembersInjector<PermanentBottomSheet> create(
      Provider<AppModuleThemeMediator> appModuleThemeMediatorProvider) {
    return new PermanentBottomSheet_MembersInjector(appModuleThemeMediatorProvider);
  }

  @Override
  public void injectMembers(PermanentBottomSheet instance) {
    // The provider is asked at injection time, not at construction, so each injected view gets
    // whatever the binding yields at that moment.
    injectAppModuleThemeMediator(instance, appModuleThemeMediatorProvider.get());
  }

  public static void injectAppModuleThemeMediator(PermanentBottomSheet instance,
      AppModuleThemeMediator appModuleThemeMediator) {
    instance.appModuleThemeMediator = appModuleThemeMediator;
  }
}
