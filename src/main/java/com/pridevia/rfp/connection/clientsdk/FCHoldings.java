/*
 * Holds unit counts for one instrument, linked by requestId to the request that produced them. The
 * available, registered, reserved and total units are separate longs, and no code here relates
 * them to each other. No setter calls assertConfigurable, so any value can be changed at any time.
 */
package com.pridevia.rfp.connection.clientsdk;

public class FCHoldings extends DataObject {

	private static final long serialVersionUID = 1L;
	
	private String requestId, instrumentCodeId;
	/**
	 * Each count stays 0 until its setter is called.
	 */
	private long availableUnits, registeredUnits, reservedUnits, totalUnits;
	
	public FCHoldings() {
		super(DataObjectType.FC_HOLDINGS);
	}
	
	public String getRequestId() {
		return requestId;
	}
	
	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}
	
	public String getInstrumentCodeId() {
		return instrumentCodeId;
	}
	
	public void setInstrumentCodeId(String instrumentCodeId) {
		this.instrumentCodeId = instrumentCodeId;
	}
	
	public long getAvailableUnits() {
		return availableUnits;
	}
	
	public void setAvailableUnits(long availableUnits) {
		this.availableUnits = availableUnits;
	}
	
	public long getRegisteredUnits() {
		return registeredUnits;
	}
	
	public void setRegisteredUnits(long registeredUnits) {
		this.registeredUnits = registeredUnits;
	}
	
	public long getReservedUnits() {
		return reservedUnits;
	}
	
	public void setReservedUnits(long reservedUnits) {
		this.reservedUnits = reservedUnits;
	}

	public long getTotalUnits() {
		return totalUnits;
	}

	public void setTotalUnits(long totalUnits) {
		this.totalUnits = totalUnits;
	}

}
