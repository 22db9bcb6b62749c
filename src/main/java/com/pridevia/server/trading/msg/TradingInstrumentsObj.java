/*
 * Collects TradingInstrumentObjInfo entries for one account, keyed by code, and offers lookup by
 * code and iteration over them. Each added info gets finishConfig called on it before it is
 * stored.
 */
package com.pridevia.server.trading.msg;

import com.pridevia.rfp.connection.clientsdk.DataObject;
import com.pridevia.rfp.connection.clientsdk.DataObjectType;
import com.pridevia.trading.api.TradingInstrumentInfo;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class TradingInstrumentsObj extends DataObject {
	private static final long serialVersionUID = 1L;

	/**
	 * Starts as the shared empty map and is replaced by a LinkedHashMap on the first add, so
	 * iteration follows insertion order.
	 */
	private Map<String, TradingInstrumentInfo> infoMap = Collections
			.emptyMap();
	private Long account;

	public TradingInstrumentsObj() {
		super(DataObjectType.RESERVED_EXTERNAL);
	}

	public void setAccount(Long account) {
		this.account = account;
	}

	public Long getAccount() {
		return account;
	}

	public void addInstrument(TradingInstrumentObjInfo info) {
		assertConfigurable();
		if (infoMap.isEmpty())
			infoMap = new LinkedHashMap<>(32);
		info.finishConfig();
		// Adding a second info with the same code replaces the first one's value but keeps the
		// position of the first insertion; getInstrumentInfo returns null for a code never added.
		infoMap.put(info.getCode(), info);
	}

	public TradingInstrumentInfo getInstrumentInfo(String code) {
		return infoMap.get(code);
	}

	public Iterator<TradingInstrumentInfo> iterator() {
		return infoMap.values().iterator();
	}

}
