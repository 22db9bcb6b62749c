/*
 * Serializable pair of a ccy string and a feed id, compared by both values.
 */
package com.pridevia.tradeinterceptormobile.appstorage;

import java.io.Serializable;

public class RealtimeStore implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	private String ccy;
	private String feedid;
	
	public String getCcy() {
		return ccy;
	}

	public String getFeedId() {
		return feedid;
	}

	public void setCcy(String ccy) {
		this.ccy = ccy;
	}

	public void setFeedid(String feedid) {
		this.feedid = feedid;
	}
	
	public RealtimeStore(String ccy, String feedid) {
		this.ccy = ccy;
		this.feedid = feedid;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		  }
		if (obj instanceof RealtimeStore) {
			RealtimeStore rs = (RealtimeStore)obj;
			return (ccy.equals(rs.ccy) && feedid.equals(rs.feedid));
		}
		
		return false;
	}
}
