/*
 * Holds a fixed set of option names mapped to default string values, filled once in a static block
 * when the class loads and read through static accessors on a class that cannot be instantiated.
 */
package com.pridevia.rfp.fine;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Defines the supported options and their default values
 * 
 */
public class Options {
	private Options() {
	}

	/**
	 * Insertion-ordered, so iterating the map yields the options in the order they are put below.
	 */
	private static final Map<String, String> values = new LinkedHashMap<String, String>();
	public static final String MESSAGE_ZIP = "messageZip";
	public static final String EXT_MKT_REQ = "extMktReq";
	public static final String DEFLATE_PROTOCOL = "deflateProtocol";
	public static final String MKT_REQ = "mktReq";
	public static final String QP_BULK = "qp.bulk";
	public static final String TRADING_CLIENT = "tradingClient";
	public static final String TT_FEED = "tt.feed";
	public static final String FC_CLIENT = "trCliKeyFC";
	public static final String SA_FEED = "sa.feed";
	public static final String SA_CLIENT = "trCliKeySA";
	public static final String SA_FEED_CLIENT = "saFeedClientKey";
	public static final String JAPAN_SPREAD = "japanSpreadAcct";
	public static final String ACC_SPREAD = "acct.spreads";
	static {
		values.put(MESSAGE_ZIP, "true");
		values.put(EXT_MKT_REQ, "true");
		values.put(DEFLATE_PROTOCOL, "true");
		values.put(MKT_REQ, "13");
		values.put(QP_BULK, "2");
		values.put(TRADING_CLIENT, "19");
		values.put(TT_FEED, "true");
		values.put(FC_CLIENT, "4");
		values.put(SA_FEED, "true");
		values.put(SA_CLIENT, "4");
		values.put(SA_FEED_CLIENT, "3");
		values.put(JAPAN_SPREAD, "true");
		values.put(ACC_SPREAD, "true");
	}

	/**
	 * Returns the map containing the defined properties
	 * 
	 * @return
	 */
	public static Map<String, String> getValues() {
		// Returns the shared map itself, so a change made through it is seen by every later
		// getValue call.
		return values;
	}

	/**
	 * Gets a single value by name
	 * 
	 * @param name
	 * @return
	 */
	public static String getValue(String name) {
		// Gives null for a name that was never put in the map.
		return values.get(name);
	}

}
