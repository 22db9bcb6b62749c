/*
 * Caches data dictionaries by name behind one synchronized method. Only the name "RFP11" can be
 * built; it is built on first request, and later calls return the same instance.
 */
package com.pridevia.rfp.message;

import com.pridevia.rfp.message.rfp11.MarketDataIncrementalRefresh;
import com.pridevia.rfp.message.rfp11.MarketDataRequest;
import com.pridevia.rfp.message.rfp11.MarketDataSnapshotFullRefresh;

import java.util.HashMap;
import java.util.Map;

/**
 * Data dictionaries by name; "RFP11" is the one of RFP.1.1, made from its message classes.
 */
public final class DictionaryFactory {
	private static final Map<String, DataDictionary> dictionaries = new HashMap<String, DataDictionary>();

	private DictionaryFactory() {
	}

	public static synchronized DataDictionary getDataDictionary(String name) throws ConfigError {
		DataDictionary dd = dictionaries.get(name);
		if (dd == null) {
			// Any other uncached name fails with ConfigError, and nothing is cached for it.
			if (!"RFP11".equals(name)) {
				throw new ConfigError("No data dictionary " + name);
			}
			dd = new DataDictionary(RfpVersions.BEGINSTRING_RFP11);
			// Message type V gets two groups, and W and X get one each; each is keyed by its
			// group's count tag.
			dd.addGroup("V", new MarketDataRequest.NoMDEntryTypes());
			dd.addGroup("V", new MarketDataRequest.NoRelatedSym());
			dd.addGroup("W", new MarketDataSnapshotFullRefresh.NoMDEntries());
			dd.addGroup("X", new MarketDataIncrementalRefresh.NoMDEntries());
			dictionaries.put(name, dd);
		}
		return dd;
	}
}
