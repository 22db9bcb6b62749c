/*
 * Declares the method Hilt calls to inject fields into a PositionView.
 */
package com.pridevia.more.gym.position;

public interface PositionView_GeneratedInjector {
  void injectPositionView(PositionView positionView);
}
