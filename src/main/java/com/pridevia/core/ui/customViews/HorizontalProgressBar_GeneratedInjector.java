/*
 * Lets an injection component fill in the dependencies of a HorizontalProgressBar it is handed.
 */
package com.pridevia.core.ui.customViews;

public interface HorizontalProgressBar_GeneratedInjector {
  void injectHorizontalProgressBar(HorizontalProgressBar horizontalProgressBar);
}
