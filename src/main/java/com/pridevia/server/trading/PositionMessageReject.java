/*
 * Serializable record of a rejection for a position id at a given time; two records are equal only
 * when both the id and the time match.
 */
package com.pridevia.server.trading;

import java.io.Serializable;

public class PositionMessageReject implements Serializable {

	private static final long serialVersionUID = -5815939421447074257L;

	private String positionId;
	private long rejectTime;

	public PositionMessageReject(String positionId, long rejectTime) {
		super();
		this.positionId = positionId;
		this.rejectTime = rejectTime;
	}

	public String getPositionId() {
		return positionId;
	}

	public void setPositionId(String positionId) {
		this.positionId = positionId;
	}

	public long getRejectTime() {
		return rejectTime;
	}

	/**
	 * Changing the id or time of an instance held in a hash-based collection changes its hash, so
	 * it can no longer be found there.
	 */
	public void setRejectTime(long rejectTime) {
		this.rejectTime = rejectTime;
	}

	@Override
	public int hashCode() {
		// XORs the id's hash with the time's Long hash, matching equals. positionId must be
		// non-null here and in equals.
		return positionId.hashCode() ^ Long.valueOf(rejectTime).hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null)
			return false;

		if (obj instanceof PositionMessageReject) {
			PositionMessageReject msgReject = (PositionMessageReject) obj;
			if (positionId.equals(msgReject.positionId) && (rejectTime == msgReject.rejectTime)) {
				return true;
			}
		}
		return false;
	}

}
