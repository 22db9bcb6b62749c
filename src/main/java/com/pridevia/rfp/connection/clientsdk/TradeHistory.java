/*
 * Holds one reply about an instrument's trades: the symbol, a success flag, an error description
 * and the trades. All of these are set through setters and addEntry, each guarded by
 * assertConfigurable.
 */
package com.pridevia.rfp.connection.clientsdk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The latest trades of an instrument (symbol), or why they could not be had.
 */
public class TradeHistory extends DataObject {
	private static final long serialVersionUID = 1L;

	private String symbol;
	/**
	 * Defaults to false, so a reply whose flag is never set reads as a failure.
	 */
	private boolean success;
	private String errorDescription;
	/**
	 * Starts empty and grows only through addEntry; getEntries returns this live list.
	 */
	private List<Entry> entries = new ArrayList<Entry>();

	public TradeHistory() {
		super(DataObjectType.TRADE_HISTORY);
	}

	public String getSymbol() {
		return symbol;
	}

	public void setSymbol(String symbol) {
		assertConfigurable();
		this.symbol = symbol;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		assertConfigurable();
		this.success = success;
	}

	public String getErrorDescription() {
		return errorDescription;
	}

	public void setErrorDescription(String errorDescription) {
		assertConfigurable();
		this.errorDescription = errorDescription;
	}

	public List<Entry> getEntries() {
		return entries;
	}

	public void addEntry(Entry entry) {
		assertConfigurable();
		entries.add(entry);
	}

	/**
	 * One trade: when, how much and at what price.
	 */
	public static class Entry implements Serializable {
		private static final long serialVersionUID = 1L;

		/**
		 * Entry has no change guard, so its setters work at any time, unlike those of
		 * TradeHistory.
		 */
		private long timeMillis;
		private double quantity;
		private double price;

		public long getTimeMillis() {
			return timeMillis;
		}

		public void setTimeMillis(long timeMillis) {
			this.timeMillis = timeMillis;
		}

		public double getQuantity() {
			return quantity;
		}

		public void setQuantity(double quantity) {
			this.quantity = quantity;
		}

		public double getPrice() {
			return price;
		}

		public void setPrice(double price) {
			this.price = price;
		}
	}
}
