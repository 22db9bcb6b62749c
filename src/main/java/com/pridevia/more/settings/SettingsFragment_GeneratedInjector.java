package com.pridevia.more.settings;

/**
 * Interface containing an inject method for SettingsFragment.
 */
public interface SettingsFragment_GeneratedInjector {
  /**
   * Implementations assign the view's injected fields, so call this before the fragment reads them.
   */
  public void injectSettingsFragment(SettingsFragment settingsFragment);
}
