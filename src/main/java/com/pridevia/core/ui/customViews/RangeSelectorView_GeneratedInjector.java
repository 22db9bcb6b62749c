/*
 * Lets an injection component fill in the dependencies of a RangeSelectorView it is handed.
 */
package com.pridevia.core.ui.customViews;

public interface RangeSelectorView_GeneratedInjector {
  void injectRangeSelectorView(RangeSelectorView rangeSelectorView);
}
