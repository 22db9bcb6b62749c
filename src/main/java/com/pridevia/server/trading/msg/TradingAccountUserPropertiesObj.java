/*
 * Holds the user properties of one trading account as an ordered string map, built up one
 * PropertyPair at a time.
 */
package com.pridevia.server.trading.msg;

import com.pridevia.mng.PropertyPair;
import com.pridevia.rfp.connection.clientsdk.DataObject;
import com.pridevia.rfp.connection.clientsdk.DataObjectType;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class TradingAccountUserPropertiesObj extends DataObject
{

	private static final long serialVersionUID = 1L;

	private Long accountId;
	
	/**
	 * Starts as the immutable empty map; addProperty swaps in a LinkedHashMap on the first add, so
	 * until then getProperties returns a map on which put throws UnsupportedOperationException.
	 */
	private Map<String, String> property = Collections.emptyMap();
	
	public TradingAccountUserPropertiesObj()
	{
		super(DataObjectType.RESERVED_EXTERNAL);
	}
	
	public void addProperty(PropertyPair property)
	{
		assertConfigurable();
		
		if (this.property.isEmpty())
			this.property = new LinkedHashMap<String, String>();
		
		// A repeated key overwrites the earlier value but keeps its first position; a null pair
		// throws NullPointerException here.
		this.property.put(property.getKey(), property.getValue());
	}
	
	public Map<String, String> getProperties()
	{
		return property;		
	}

	public Long getAccountId() {
		return accountId;
	}

	public void setAccountId(Long accountId) {
		assertConfigurable();
		this.accountId = accountId;
	}
}
