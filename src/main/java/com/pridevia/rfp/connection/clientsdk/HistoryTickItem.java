package com.pridevia.rfp.connection.clientsdk;

import com.pridevia.charting.api.CalculationSource;
import com.pridevia.charting.api.Item;
import com.pridevia.quotepump.compress.HistoryItem;
import com.pridevia.rfp.message.field.custom.RFPTimingInterval;

import java.io.Serializable;
import java.util.Date;

/**
 * One bar of a history series as the chart keeps it: the bar's time (its close), open, high, low,
 * close and volume, the request it answers and the continuous flag of the message it came in
 * (0: live update, 1: part of a bulk, 2: the item that ends a load). Two items are equal when
 * they stand for the same bar, that is when their times are equal.
 */
public class HistoryTickItem implements HistoryItem, Item, Serializable, Cloneable {

	private static final long serialVersionUID = 4133529407541387530L;

	private static final String SEPARATOR = ";";

	private Date time;
	private Date openTime;
	private double open, high, low, close;
	private long volume;
	private String reqID;
	private int continousFlag;

	public HistoryTickItem() {
	}

	public HistoryTickItem(HistoryTick tick) {
		this.reqID = tick.getReqID();
		this.time = tick.getTime();
		this.open = tick.getOpen();
		this.high = tick.getHigh();
		this.low = tick.getLow();
		this.close = tick.getClose();
		this.volume = tick.getVolume();
		this.continousFlag = tick.getContinousFlag();
	}

	@Override
	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	/**
	 * The bar's time in milliseconds; 0 when it has none.
	 */
	@Override
	public long getCloseTime() {
		return time == null ? 0 : time.getTime();
	}

	/**
	 * The open time in milliseconds, as set or computed by calcOpenTime; 0 when it has none.
	 */
	public long getOpenTime() {
		return openTime == null ? 0 : openTime.getTime();
	}

	public void setOpenTime(Date openTime) {
		this.openTime = openTime;
	}

	/**
	 * Works out the open time from the bar's close time and the length of the timing interval: the
	 * bar opens one interval before it closes, but never before the close of the previous bar
	 * (prevCloseTime, 0 when there is none). A tick interval has no length, so its open time is
	 * its close time.
	 */
	public void calcOpenTime(int timingInterval, long prevCloseTime) {
		long closeTime = getCloseTime();
		long start = closeTime - RFPTimingInterval.getSecondsFromInterval(timingInterval) * 1000L;
		this.openTime = new Date(Math.max(start, Math.min(prevCloseTime, closeTime)));
	}

	@Override
	public double getSource(CalculationSource source) {
		return source.get(this);
	}

	/**
	 * A live update (flag 0) is the bar still forming; the bars of a history load are closed.
	 */
	@Override
	public boolean isFullyClosed() {
		return continousFlag != 0;
	}

	@Override
	public double getOpen() {
		return open;
	}

	public void setOpen(double open) {
		this.open = open;
	}

	@Override
	public double getHigh() {
		return high;
	}

	public void setHigh(double high) {
		this.high = high;
	}

	@Override
	public double getLow() {
		return low;
	}

	public void setLow(double low) {
		this.low = low;
	}

	@Override
	public double getClose() {
		return close;
	}

	public void setClose(double close) {
		this.close = close;
	}

	@Override
	public long getVolume() {
		return volume;
	}

	public void setVolume(long volume) {
		this.volume = volume;
	}

	public String getReqID() {
		return reqID;
	}

	public void setReqID(String reqID) {
		this.reqID = reqID;
	}

	public int getContinousFlag() {
		return continousFlag;
	}

	public void setContinousFlag(int continousFlag) {
		this.continousFlag = continousFlag;
	}

	@Override
	public HistoryTickItem clone() {
		try {
			return (HistoryTickItem) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof HistoryTickItem)) {
			return false;
		}
		return getCloseTime() == ((HistoryTickItem) o).getCloseTime();
	}

	@Override
	public int hashCode() {
		return Long.hashCode(getCloseTime());
	}

	/**
	 * The item's values separated by ';', in the order fromString reads them back.
	 */
	@Override
	public String toString() {
		return getCloseTime() + SEPARATOR + getOpenTime() + SEPARATOR + open + SEPARATOR + high + SEPARATOR + low
				+ SEPARATOR + close + SEPARATOR + volume + SEPARATOR + continousFlag + SEPARATOR
				+ (reqID == null ? "" : reqID);
	}

	/**
	 * Reads back an item written by toString.
	 */
	public static HistoryTickItem fromString(String value) {
		String[] parts = value.split(SEPARATOR, 9);
		HistoryTickItem item = new HistoryTickItem();
		item.time = new Date(Long.parseLong(parts[0]));
		long openTime = Long.parseLong(parts[1]);
		item.openTime = openTime == 0 ? null : new Date(openTime);
		item.open = Double.parseDouble(parts[2]);
		item.high = Double.parseDouble(parts[3]);
		item.low = Double.parseDouble(parts[4]);
		item.close = Double.parseDouble(parts[5]);
		item.volume = Long.parseLong(parts[6]);
		item.continousFlag = Integer.parseInt(parts[7]);
		item.reqID = parts[8].isEmpty() ? null : parts[8];
		return item;
	}
}
