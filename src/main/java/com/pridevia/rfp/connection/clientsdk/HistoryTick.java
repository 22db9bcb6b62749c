package com.pridevia.rfp.connection.clientsdk;

import com.pridevia.util.cls.ClassUtil;

import java.util.Date;

/**
 * Data structure with historical tick information.
 */
public class HistoryTick extends RequestAwareTick {

	private static final long serialVersionUID = -2372896735072635577L;

	/**
	 * Gets the timing interval.
	 * 
	 * @return HistoryTicker's timing interval
	 */
	public int getTimingInterval() {
		return timingInterval;
	}

	/**
	 * Gets the open.
	 * 
	 * @return HistoryTicker's open price
	 */
	public double getOpen() {
		return open;
	}

	/**
	 * Gets the close.
	 * 
	 * @return HistoryTicker's close price
	 */
	public double getClose() {
		return close;
	}

	/**
	 * Gets the high price.
	 * 
	 * @return Ticker's highest price
	 */
	public double getHigh() {
		return high;
	}

	/**
	 * Gets the low price.
	 * 
	 * @return Ticker's lowest price
	 */
	public double getLow() {
		return low;
	}

	/**
	 * Gets the time.
	 * 
	 * @return Ticker's timestamp
	 */
	public Date getTime() {
		return time;
	}

	/**
	 * Gets the value of the continuous flag
	 * 
	 * @return (0: IS NOT part of many continuous messages | 1: IS the first
	 *         message of continuous messages | 2: IS part of continuous
	 *         messages)
	 */
	public int getContinousFlag() {
		return continousFlag;
	}

	/**
	 * Sets the continuous flag (0: IS NOT part of many continuous messages | 1:
	 * IS the first message of continuous messages | 2: IS part of continuous
	 * messages)
	 * 
	 * @param continousFlag
	 *            IRFP Continuous flag
	 */
	public void setRfpContFalg(int continousFlag) {
		assertConfigurable();
		// Only 0, 1 and 2 are accepted; any other value throws IllegalArgumentException after the
		// configurability check.
		if (continousFlag != 0 && continousFlag != 1 && continousFlag != 2) {
			throw new IllegalArgumentException("Invalid RFP Continuous Flag: " + continousFlag);
		}
		this.continousFlag = continousFlag;
	}

	/**
	 * Checks whether the history tick consists a stand-alone message.
	 * 
	 * @return true, if the ticker consists a stand-alone message
	 */
	public boolean isContinousSingleMsg() {
		// Flags 1 and 2 both mean the tick belongs to a multi-message sequence; only 0 is
		// standalone.
		return continousFlag == 0;
	}

	/**
	 * Gets the market date.
	 * 
	 * @return the market date
	 */
	public Date getMarketDate() {
		return marketDate;
	}

	/**
	 * Gets the volume of the bucket.
	 * 
	 * @return The ticker's volume
	 */
	public long getVolume() {
		return volume;
	}

	/**
	 * Sets the volume of the bucket.
	 * 
	 * @param volume
	 *            The ticker's volume
	 */
	public void setVolume(long volume) {
		assertConfigurable();
		this.volume = volume;
	}

	/**
	 * Sets the market date.
	 * 
	 * @param marketDate
	 *            the new market date
	 */
	public void setMarketDate(Date marketDate) {
		assertConfigurable();
		this.marketDate = marketDate;
	}

	/**
	 * Assigned directly by the full constructor, which bypasses the setters.
	 */
	protected int timingInterval;
	protected double open, close, high, low;
	protected long volume;
	protected Date marketDate;
	protected int continousFlag;
	protected Date time;

	public HistoryTick() {
		super(DataObjectType.HS_DATA);
	}

	/**
	 * Feed, code, request ID and flag go through setters, so "feed:variant" is split and the flag
	 * is range-checked. The other values are assigned directly, with Date references stored as
	 * passed.
	 */
	public HistoryTick(String reqID, String feedID, String code, int timingInterval, double open, double high,
			double low, double close, long volume, Date time, int rfpContFlag, Date marketDate) {
		// Sets the HS_DATA type before the setters run.
		this();

		this.setFeedID(feedID);
		this.setCode(code);
		this.setReqID(reqID);
		this.timingInterval = timingInterval;
		this.open = open;
		this.high = high;
		this.low = low;
		this.close = close;
		this.volume = volume;
		this.time = time;
		this.setRfpContFalg(rfpContFlag);
		this.marketDate = marketDate;
	}

	/**
	 * Sets the timing interval.
	 * 
	 * @param timingInterval
	 *            the new timing interval
	 */
	public void setTimingInterval(int timingInterval) {
		assertConfigurable();
		this.timingInterval = timingInterval;
	}

	/**
	 * Sets the open.
	 * 
	 * @param open
	 *            the new open
	 */
	public void setOpen(double open) {
		assertConfigurable();
		this.open = open;
	}

	/**
	 * Sets the close.
	 * 
	 * @param close
	 *            the new close
	 */
	public void setClose(double close) {
		assertConfigurable();
		this.close = close;
	}

	/**
	 * Sets the low.
	 * 
	 * @param low
	 *            the new low
	 */
	public void setLow(double low) {
		assertConfigurable();
		this.low = low;
	}

	/**
	 * Sets the high.
	 * 
	 * @param high
	 *            the new high
	 */
	public void setHigh(double high) {
		assertConfigurable();
		this.high = high;
	}

	/**
	 * Sets the time.
	 * 
	 * @param time
	 *            the new time
	 */
	public void setTime(Date time) {
		assertConfigurable();
		this.time = time;
	}

	/**
	 * Sets the continous flag.
	 * 
	 * @param continousFlag
	 *            the new continous flag
	 */
	public void setContinousFlag(int continousFlag) {
		// Stores the value without the 0 to 2 range check that setRfpContFalg makes.
		assertConfigurable();
		this.continousFlag = continousFlag;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}

		if (obj instanceof HistoryTick) {
			HistoryTick obj1 = (HistoryTick) obj;
			// Equality uses time only: ticks with the same time but a different feed, code or
			// prices are equal, and only one survives in a set.
			return time.equals(obj1.time);
		}

		return false; // being in this point will mean that the types are not
						// equal
	}

	@Override
	public int hashCode() {
		// Hashes time only, matching equals.
		return time.hashCode();
	}

	@Override
	public String toString() {
		// Volume is not included in this output.
		return ClassUtil.pureClassName(getClass()) + " [" + getReqID() + ", " + getFeedID() + ", " + getCode() + ", "
				+ timingInterval + ", " + open + ", " + high + ", " + low + ", " + close + ", " + time + ", "
				+ continousFlag + ", " + marketDate + "]";
	}

}
