/*
 * Collects watchlist entries, each with a feed id, a name, an account type and a CSV of codes,
 * into one data object. addEntries calls finishConfig on each entry before storing it, and
 * getEntries and iterator read the entries back in the order they were added.
 */
package com.pridevia.rfp.connection.clientsdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class DefaultWatchlists extends DataObject {
	
	public static class Entry extends DataObject {
		private String feedId, wlName;
		private int accountType;
		private String codesCSV;
		
		public Entry() {
			super(DataObjectType.RESERVED_EXTERNAL);
		}

		public String getFeedId() {
			return feedId;
		}

		public void setFeedId(String feedId) {
			this.feedId = feedId;
		}

		public String getWlName() {
			return wlName;
		}

		public void setWlName(String wlName) {
			this.wlName = wlName;
		}

		public int getAccountType() {
			return accountType;
		}

		public void setAccountType(int accountType) {
			this.accountType = accountType;
		}

		public String getCodesCSV() {
			return codesCSV;
		}

		public void setCodesCSV(String codesCSV) {
			this.codesCSV = codesCSV;
		}
		
		@Override
		public String toString() {
			return wlName;
		}
	}

	/**
	 * This starts as the shared immutable empty list, so on a fresh object getEntries returns a
	 * list that rejects add. addEntries replaces it with an ArrayList on the first call.
	 */
	private List<Entry> entries = Collections.emptyList();
	
	public DefaultWatchlists() {
		super(DataObjectType.DEFAULT_WATCHLISTS);
	}
	
	public void addEntries(Entry e) {
		assertConfigurable();
		if (entries.isEmpty()) {
			entries = new ArrayList<>();
		}
		e.finishConfig();
		entries.add(e);
	}
	
	public List<Entry> getEntries() {
		return entries;
	}
	
	public Iterator<Entry> iterator() {
		return entries.iterator();
	}
}
