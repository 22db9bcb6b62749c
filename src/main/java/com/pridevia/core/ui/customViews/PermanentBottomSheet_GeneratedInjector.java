/*
 * Lets an injection component fill in the dependencies of a PermanentBottomSheet it is handed.
 */
package com.pridevia.core.ui.customViews;

public interface PermanentBottomSheet_GeneratedInjector {
  void injectPermanentBottomSheet(PermanentBottomSheet permanentBottomSheet);
}
