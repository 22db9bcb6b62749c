package com.pridevia.rfp.connection.clientsdk;

/**
 * DataObject that contain compress History Data
 */
public class HistoryCompressedBulk extends RequestAwareTick {
	
	private static final long serialVersionUID = 1L;
	
	protected byte[] bulk;
	protected int timingInterval;
	
	public HistoryCompressedBulk() {
		super(DataObjectType.HS_DATA_BULK);
	}

	/**
	 * Gets the buffer that contains the information
	 * @return Array of bytes
	 */
	public byte[] getBulk() {
		return bulk;
	}

	/**
	 * Stores the caller's array itself, so later changes to that array show through getBulk.
	 */
	public void setBulk(byte[] bulk) {
		assertConfigurable();
		this.bulk = bulk;
	}

	/**
	 * Gets the information timming interval 
	 * @return Timming Interval
	 */
	public int getTimingInterval() {
		return timingInterval;
	}

	public void setTimingInterval(int timingInterval) {
		assertConfigurable();
		this.timingInterval = timingInterval;
	}
}
