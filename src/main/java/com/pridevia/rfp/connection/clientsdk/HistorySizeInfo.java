package com.pridevia.rfp.connection.clientsdk;

/**
 * Data structure with historical data - size and timming interval.
 */
public class HistorySizeInfo extends RequestAwareTick {

	/**
	 * Both values stay 0 until set; each setter goes through assertConfigurable.
	 */
	private int size, timingInterval;

	public HistorySizeInfo() {
		super(DataObjectType.HS_SIZE_INFO);
	}

	/**
	 * Gets the size.
	 * 
	 * @return the size
	 */
	public int getSize() {
		return size;
	}

	/**
	 * Sets the size.
	 * 
	 * @param size
	 * 
	 */
	public void setSize(int size) {
		assertConfigurable();
		this.size = size;
	}

	/**
	 * Gets the timing interval.
	 * 
	 * @return the timing interval
	 */
	public int getTimingInterval() {
		return timingInterval;
	}

	/**
	 * Sets the timing interval.
	 * 
	 * @param timingInterval
	 * 
	 */
	public void setTimingInterval(int timingInterval) {
		assertConfigurable();
		this.timingInterval = timingInterval;
	}

}
