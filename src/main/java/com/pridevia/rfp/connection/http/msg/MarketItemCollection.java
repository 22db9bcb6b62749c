/*
 * Collects market items for one feed and group. A newly added item takes the collection's feed ID
 * when it has none, and setters are guarded by assertConfigurable from the parent class.
 */
package com.pridevia.rfp.connection.http.msg;

import com.pridevia.rfp.connection.clientsdk.DataObject;
import com.pridevia.rfp.connection.clientsdk.DataObjectType;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.rfp.fine.ExternalVersionSupport;

import java.util.ArrayList;
import java.util.List;

/**
 *  Collection of market items
 */
public class MarketItemCollection extends DataObject implements ExternalVersionSupport {
	private int version = 1;
	private String groupCode;
	private final List<MarketItem> marketItem = new ArrayList<>();
	
	protected String feedID;
	
	public MarketItemCollection() {
		super(DataObjectType.MARKET_ITEM_COLLECTION);
	}

	public void addMarketItem(MarketItem item) {
		add(item);
	}

	/**
	 * The feed ID is copied before finishConfig is called on the item, so setFeedID must run
	 * before items are added for them to inherit it.
	 */
	public void add(MarketItem item) {
		if (item.getFeedID() == null)
			item.setFeedID(getFeedID());
		
		marketItem.add(item);
		item.finishConfig();
	}

	/**
	 * Returns the backing list itself, so changes made through it skip the feed-ID step in add.
	 */
	public List<MarketItem> getMarketItems() {
		return marketItem;
	}
	
	public String getFeedID() {
		return feedID;
	}

	public void setFeedID(String feedID) {
		assertConfigurable();
		this.feedID = feedID;
	}

	@Override
	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		assertConfigurable();
		this.version = version;
	}

	public String getGroupCode() {
		// A group code that was never set, or set to null, reads as "".
		return groupCode != null? groupCode : "";
	}

	public void setGroupCode(String groupCode) {
		assertConfigurable();
		this.groupCode = groupCode;
	}
}
