/*
 * Supplies a GymFragment's theme mediator field through the MembersInjector contract. The injector
 * is built once around a provider through create or the constructor, and each injectMembers call
 * pulls a value from that provider and writes it straight into the fragment's field.
 */
package com.veldevio.ui.gym;

import com.pridevia.core.interactors.AppModuleThemeMediator;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GymFragment_MembersInjector implements MembersInjector<GymFragment> {
  // A value is requested on every injectMembers call, so the provider's own scope decides whether
  // fragments share one mediator.
  private final Provider<AppModuleThemeMediator> appModuleThemeMediatorProvider;

  public GymFragment_MembersInjector(
      Provider<AppModuleThemeMediator> appModuleThemeMediatorProvider) {
    this.appModuleThemeMediatorProvider = appModuleThemeMediatorProvider;
  }

  public static MembersInjector<GymFragment> create(
      Provider<AppModuleThemeMediator> appModuleThemeMediatorProvider) {
    return new GymFragment_MembersInjector(appModuleThemeMediatorProvider);
  }

  @Override
  public void injectMembers(GymFragment instance) {
    injectAppModuleThemeMediator(instance, appModuleThemeMediatorProvider.get());
  }

  // Static so code that already holds a mediator can assign it without a provider; the direct
  // field write only compiles while the fragment's field is not private.
  public static void injectAppModuleThemeMediator(GymFragment instance,
      AppModuleThemeMediator appModuleThemeMediator) {
    instance.appModuleThemeMediator = appModuleThemeMediator;
  }
}
