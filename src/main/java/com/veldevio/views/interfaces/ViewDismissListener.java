/*
 * Notified when a view is dismissed, with a flag marking whether the dismissal is permanent.
 */
package com.veldevio.views.interfaces;

public interface ViewDismissListener {
  void viewDismissed(final boolean isPermanentDismiss);
}
