/*
 * Sets the AppModuleThemeMediator field of a SettingsFragment that is already constructed. The
 * provider is stored when the injector is created. It is read only inside injectMembers, and that
 * value is forwarded to the static field writer.
 */
package com.pridevia.more.settings;

import com.pridevia.core.interactors.AppModuleThemeMediator;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets fields on an existing fragment instead of constructing one. The target field must stay visible
 * to this package.
 */
public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<AppModuleThemeMediator> appModuleThemeMediatorProvider;

  public SettingsFragment_MembersInjector(
      Provider<AppModuleThemeMediator> appModuleThemeMediatorProvider) {
    this.appModuleThemeMediatorProvider = appModuleThemeMediatorProvider;
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<AppModuleThemeMediator> appModuleThemeMediatorProvider) {
    return new SettingsFragment_MembersInjector(appModuleThemeMediatorProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    injectAppModuleThemeMediator(instance, appModuleThemeMediatorProvider.get());
  }

  /**
   * Writes the field directly, with no null check: whatever mediator is passed, null included,
   * ends up on the fragment.
   */
  public static void injectAppModuleThemeMediator(SettingsFragment instance,
      AppModuleThemeMediator appModuleThemeMediator) {
    instance .appModuleThemeMediator = appModuleThemeMediator;
  }
}
