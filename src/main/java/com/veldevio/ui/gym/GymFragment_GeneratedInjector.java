/*
 * Declares the injection entry point that fills a GymFragment's injected fields.
 */
package com.veldevio.ui.gym;

public interface GymFragment_GeneratedInjector {
  void injectGymFragment(GymFragment gymFragment);
}
