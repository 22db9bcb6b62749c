package com.pridevia.trading.api;

import java.util.Date;

public interface HistoryEntry {
	public enum Type {
		MODIFICATION(false),
		MARKET_REQUEST(false), // Market open/modify/close request
		EXECUTION(false),
		MARKET_ACK(false), // to position manager by market
		MARKET_REJECT(false),
		CONSOLIDATION(false), // from position manager (just made a consolidation)
		CARRY(true),
		PROFIT(true),
		COMMISSION(true)
		;

		/**
		 * True only for CARRY, PROFIT and COMMISSION; all other types are false.
		 */
		private final boolean carry;

		private Type(boolean carry) {
			this.carry = carry;
		}

		public boolean isCarry() {
			return carry;
		}
	}

	public Type getType();

	public Position getPositionSnapShot();
	
	public Date getDate();

	public String getSystemMessage();

	public String getReason();

	public double getCarry();
}
