/*
 * Declares the injection entry point that fills a ModifyPositionView's injected fields.
 */
package com.veldevio.ui.gym;

public interface ModifyPositionView_GeneratedInjector {
  void injectModifyPositionView(ModifyPositionView modifyPositionView);
}
