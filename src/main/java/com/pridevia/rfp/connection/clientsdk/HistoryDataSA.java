/*
 * Carries the bars that answer one history request, tagged with the request id. Bars are appended
 * one by one through addResult while the DataObject base allows changes, and getResults gives them
 * back in insertion order.
 */
package com.pridevia.rfp.connection.clientsdk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * History bars answering one request of an SA feed, oldest first.
 */
public class HistoryDataSA extends DataObject {
	private static final long serialVersionUID = 1L;

	private String reqId;
	/**
	 * Starts as the shared immutable empty list, so a reply with no bars allocates nothing; until
	 * the first add, getResults returns that unmodifiable list, and callers must not add to it.
	 */
	private List<Info> results = Collections.emptyList();

	public HistoryDataSA() {
		super(DataObjectType.HS_DATA_SA);
	}

	public String getReqId() {
		return reqId;
	}

	public void setReqId(String reqId) {
		assertConfigurable();
		this.reqId = reqId;
	}

	public List<Info> getResults() {
		return results;
	}

	public void addResult(Info result) {
		assertConfigurable();
		// The first add swaps the shared empty list for an ArrayList, because adding to
		// Collections.emptyList() throws UnsupportedOperationException.
		if (results.isEmpty()) {
			results = new ArrayList<Info>();
		}
		results.add(result);
	}

	/**
	 * One bar: its time and open, high, low, last price and volume.
	 */
	public static class Info implements Serializable {
		private static final long serialVersionUID = 1L;

		private long time;
		private double open;
		private double high;
		private double low;
		private double last;
		private long volume;

		public long getTime() {
			return time;
		}

		public void setTime(long time) {
			this.time = time;
		}

		public double getOpen() {
			return open;
		}

		public void setOpen(double open) {
			this.open = open;
		}

		public double getHigh() {
			return high;
		}

		public void setHigh(double high) {
			this.high = high;
		}

		public double getLow() {
			return low;
		}

		public void setLow(double low) {
			this.low = low;
		}

		public double getLast() {
			return last;
		}

		public void setLast(double last) {
			this.last = last;
		}

		public long getVolume() {
			return volume;
		}

		public void setVolume(long volume) {
			this.volume = volume;
		}
	}
}
