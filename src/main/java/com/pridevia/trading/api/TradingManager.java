/*
 * Declares position operations: create, update, close one or all, and a parameterless newPosition.
 */
package com.pridevia.trading.api;

public interface TradingManager {
  void closePosition(Position position);

  void updatePosition(Position position);

  Position createPosition();

  void closeAllPositions();

  void newPosition();
}
