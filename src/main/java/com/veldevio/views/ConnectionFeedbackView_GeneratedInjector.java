/*
 * Declares one method that injects dependencies into a ConnectionFeedbackView.
 */
package com.veldevio.views;

public interface ConnectionFeedbackView_GeneratedInjector {
  void injectConnectionFeedbackView(ConnectionFeedbackView connectionFeedbackView);
}
