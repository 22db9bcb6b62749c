/*
 * Fills a ModifyPositionView's theme mediator field through the MembersInjector contract. A
 * provider is held from construction, and each injectMembers call asks it for a mediator and
 * assigns that value directly to the view's field.
 */
package com.veldevio.ui.gym;

import com.pridevia.core.interactors.AppModuleThemeMediator;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ModifyPositionView_MembersInjector implements MembersInjector<ModifyPositionView> {
  // Queried once per injectMembers call, so whether views share a mediator depends on how this
  // provider is scoped.
  private final Provider<AppModuleThemeMediator> appModuleThemeMediatorProvider;

  public ModifyPositionView_MembersInjector(
      Provider<AppModuleThemeMediator> appModuleThemeMediatorProvider) {
    this.appModuleThemeMediatorProvider = appModuleThemeMediatorProvider;
  }

  public static MembersInjector<ModifyPositionView> create(
      Provider<AppModuleThemeMediator> appModuleThemeMediatorProvider) {
    return new ModifyPositionView_MembersInjector(appModuleThemeMediatorProvider);
  }

  @Override
  public void injectMembers(ModifyPositionView instance) {
    injectAppModuleThemeMediator(instance, appModuleThemeMediatorProvider.get());
  }

  // Static so a caller holding a mediator can set it directly; the plain field write needs the
  // view's field to be non-private.
  public static void injectAppModuleThemeMediator(ModifyPositionView instance,
      AppModuleThemeMediator appModuleThemeMediator) {
    instance.appModuleThemeMediator = appModuleThemeMediator;
  }
}
