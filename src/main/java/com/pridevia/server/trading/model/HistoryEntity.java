/*
 * Holds the open and close data of a position and its commission, swap, dividend and realised
 * profit as plain settable values; nothing here computes one value from another. Dates stay null
 * and amounts stay zero until they are set. The list of operations starts empty and is read
 * through getEntries.
 */
package com.pridevia.server.trading.model;

import com.pridevia.trading.api.History;
import com.pridevia.trading.api.HistoryEntry;
import com.pridevia.util.cls.CloneX;

import java.io.Serializable;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Open and close of a position with what it cost and earned: commission, swap, dividend and the
 * realised profit.
 */
public class HistoryEntity implements History, Serializable, CloneX {
	private static final long serialVersionUID = 1L;

	private Date openDate;
	private double openPrice;
	private Date closeDate;
	private double closePrice;
	private Date lastChange;
	private double commission;
	private double swap;
	private double dividend;
	private double profit;
	/**
	 * Starts as the shared immutable empty list and has no setter here, so adding to the list
	 * returned by getEntries throws UnsupportedOperationException.
	 */
	private List<HistoryEntry> entries = Collections.emptyList();

	@Override
	public Date getOpenDate() {
		return openDate;
	}

	public void setOpenDate(Date openDate) {
		this.openDate = openDate;
	}

	@Override
	public double getOpenPrice() {
		return openPrice;
	}

	public void setOpenPrice(double openPrice) {
		this.openPrice = openPrice;
	}

	@Override
	public Date getCloseDate() {
		return closeDate;
	}

	public void setCloseDate(Date closeDate) {
		this.closeDate = closeDate;
	}

	@Override
	public double getClosePrice() {
		return closePrice;
	}

	public void setClosePrice(double closePrice) {
		this.closePrice = closePrice;
	}

	@Override
	public Date getLastChange() {
		return lastChange;
	}

	public void setLastChange(Date lastChange) {
		this.lastChange = lastChange;
	}

	public double getCommission() {
		return commission;
	}

	public void setCommission(double commission) {
		this.commission = commission;
	}

	public double getSwap() {
		return swap;
	}

	public void setSwap(double swap) {
		this.swap = swap;
	}

	public double getDividend() {
		return dividend;
	}

	public void setDividend(double dividend) {
		this.dividend = dividend;
	}

	public double getProfit() {
		return profit;
	}

	public void setProfit(double profit) {
		this.profit = profit;
	}

	/**
	 * The operations made on the position, oldest first.
	 */
	public List<HistoryEntry> getEntries() {
		return entries;
	}

	/**
	 * A shallow copy: the copy shares the entries list and the Date objects with the original. The
	 * checked exception is treated as impossible and turned into an AssertionError.
	 */
	@Override
	public HistoryEntity clone() {
		try {
			// the dates are never changed in place, so they may be shared
			return (HistoryEntity) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
