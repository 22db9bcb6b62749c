/*
 * Declares the single method that injects members into a LiveAccountActivity.
 */
package com.veldevio.views.liveAccountViews;

public interface LiveAccountActivity_GeneratedInjector {
  void injectLiveAccountActivity(LiveAccountActivity liveAccountActivity);
}
