package com.pridevia.rfp.connection.clientsdk;

import java.util.ArrayList;
import java.util.List;

public class MarketItemInfoCollection extends DataObject
{
	private String version;
	private ArrayList<MarketItemInfo> marketItemInfo = new ArrayList<MarketItemInfo>();

	public MarketItemInfoCollection()
	{
		super(DataObjectType.MARKET_ITEM_INFO_COLLECTION);
	}

	public void addMarketItemInfo(MarketItemInfo item)
	{
		marketItemInfo.add(item);
		item.finishConfig();
	}

	public List<MarketItemInfo> getMarketItemInfo()
	{
		// Returns the backing list itself, not a copy.
		return marketItemInfo;
	}

	public String getVersion()
	{
		return version;
	}

	public void setVersion(String version)
	{
		assertConfigurable();
		this.version = version;
	}

}
