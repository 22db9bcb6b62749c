/*
 * Lets an injection component fill in the dependencies of a BottomSheetView it is handed.
 */
package com.pridevia.core.ui.customViews;

public interface BottomSheetView_GeneratedInjector {
  void injectBottomSheetView(BottomSheetView bottomSheetView);
}
