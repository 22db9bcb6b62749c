package com.pridevia.trading.api;

import com.pridevia.charting.api.Item;

/**
 * Side-specific rules for a position. For BUY, take profit must be above the price and stop loss
 * below the reference; SELL reverses both. For example, a buy at 1.10 accepts take profit 1.12 and
 * rejects 1.08.
 */
public enum PositionSide {
	BUY {
		@Override public boolean isTakeProfitValid(Position position) {
			double takeProfit = position.getTakeProfit();
			return Double.isNaN(takeProfit) ||
					takeProfit > position.getPrice() || Double.isNaN(position.getPrice());
		}

		@Override public boolean isStopLossValid(Position position, Item item) {
			double stopLoss = position.getStopLoss();
			// The reference is the item's last close, or NaN when no item is given.
			double SLdependent = ((item == null)? Double.NaN : item.getClose());
			// Before OPEN (NEW, SENT, PENDING), the reference is the position's own price instead.
			// This relies on the declaration order in PositionState.
			if (position.getState().compareTo(PositionState.OPEN) < 0)
				SLdependent = position.getPrice();
			// A NaN stop loss or a NaN reference passes validation.
			return Double.isNaN(stopLoss) ||
					stopLoss < SLdependent || Double.isNaN(SLdependent);
		}

		@Override public boolean isBuy() {
			return true;
		}

		// Sign factor: +1 for BUY and -1 for SELL.
		@Override public double getProfitMultiplier() {
			return 1;
		}
	},

	SELL {
		@Override public boolean isTakeProfitValid(Position position) {
			double takeProfit = position.getTakeProfit();
			return Double.isNaN(takeProfit) ||
					takeProfit < position.getPrice() || Double.isNaN(position.getPrice()) ;
		}

		@Override public boolean isStopLossValid(Position position, Item item) {
			double stopLoss = position.getStopLoss();
			double SLdependent = ((item == null)? Double.NaN : item.getClose());
			if (position.getState().compareTo(PositionState.OPEN) < 0)
				SLdependent = position.getPrice();
			return Double.isNaN(stopLoss) ||
					stopLoss > SLdependent || Double.isNaN(SLdependent);
		}

		@Override public boolean isBuy() {
			return false;
		}

		@Override public double getProfitMultiplier() {
			return -1;
		}
	};

	public abstract boolean isBuy();

	/**
	 * Checks, if takeProfit consistent with given position (openPrice).
	 * If takeProfit is unspecified, then this check is silently skipped (NaN).
	 */
	public abstract boolean isTakeProfitValid(Position position);

	/**
	 * Checks, if stopLoss consistent with given position (state, openPrice).
	 * If stopLoss is unspecified, then this check is silently skipped (NaN).
	 * If price is unavailable, the check is bypassed.
	 */
	public abstract boolean isStopLossValid(Position position, Item price);

	public abstract double getProfitMultiplier();

}
