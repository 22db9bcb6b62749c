/*
 * Declares the method through which a SettingsView receives its injected members.
 */
package com.veldevio.views;

public interface SettingsView_GeneratedInjector {
  void injectSettingsView(SettingsView settingsView);
}
