/*
 * A listener for changes to a position's amount, TP, SL, price and side, each reported with its
 * new value.
 */
package com.veldevio.views.interfaces;

import com.pridevia.trading.api.PositionSide;

public interface PositionValueChanged {
  void onAmountChanged(double newAmount);
  void onTPChanged(double newTP);
  void onSLChanged(double newSL);
  void onPriceChanged(double newPrice);
  void onSideChanged(PositionSide side);

  /**
   * A no-op implementation of every callback, so a caller can subclass it and override only the
   * changes it cares about rather than implementing all five methods.
   */
  class PositionValueChangedAdapter implements PositionValueChanged {

    @Override
    public void onAmountChanged(double newAmount) {

    }

    @Override
    public void onTPChanged(double newTP) {

    }

    @Override
    public void onSLChanged(double newSL) {

    }

    @Override
    public void onPriceChanged(double newPrice) {

    }

    @Override
    public void onSideChanged(PositionSide side) {

    }
  }
}
