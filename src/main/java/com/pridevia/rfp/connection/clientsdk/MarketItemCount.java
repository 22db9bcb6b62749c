/*
 * Pairs a feed ID with a market item count. The builders put it ahead of the items or groups they
 * return, and equality and hashing use both fields.
 */
package com.pridevia.rfp.connection.clientsdk;

import com.pridevia.util.cls.ClassUtil;

public class MarketItemCount extends DataObject {
	private static final long serialVersionUID = 2146548216486435977L;
	protected String feedID;
	protected int marketCount;

    public MarketItemCount() {
    }
    
    public MarketItemCount(String feedID, int marketCount) {
        super(DataObjectType.MARKET_ITEM_CNT);
        this.feedID = feedID;
        this.marketCount = marketCount;
    }

	public String getFeedID() {
		return feedID;
	}

	public int getMarketCount() {
		return marketCount;
	}

	@Override
	public boolean equals(final Object o) {
		boolean equal;
		if (o == this) {
			equal = true;
		} else if (o instanceof MarketItemCount) {
			final MarketItemCount other = (MarketItemCount) o;
			equal = feedID.equals(other.feedID) && marketCount == other.marketCount;
		} else {
			equal = false;
		}
		return equal;
	}

	/**
	 * XORs the feed ID hash with the count times 13. This is consistent with equals, which
	 * compares the same two fields.
	 */
	@Override
	public int hashCode() {
		return feedID.hashCode() ^ marketCount * 13;
	}

	@Override
	public String toString() {
		return ClassUtil.pureClassName(getClass()) + " [" + feedID + ", "
				+ marketCount + "]";
	}
}
