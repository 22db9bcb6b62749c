/*
 * Holds per-feed instrument overrides in static maps shared by all MarketItem instances, each
 * keyed first by feed ID and then by instrument name. The init methods store a fresh empty map for
 * a feed and return it for the caller to fill. MarketItem consults these maps only while
 * hasServerMarketItemInfoData is true. The class also keeps one shared MarketItemInfoCollection
 * reference.
 */
package com.pridevia.rfp.connection.clientsdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Hold static data for {@link MarketItem}. No need to carry static data in every {@link MarketItem} instance.
 */
public final class MarketItemExtensionData
{
	private static Map<String, Map<String, MarketItem.MarketItemFormatRange>> formatRangesHacks = new HashMap<String, Map<String, MarketItem.MarketItemFormatRange>>();
	/**
	 * Gates every lookup in MarketItem; while it is false the maps are ignored even when they are
	 * filled.
	 */
	private static boolean hasServerMarketItemInfoData;
	private static Map<String, Map<String, Double>> tickSizesHack = new HashMap<String, Map<String, Double>>();
	private static Map<String, Map<String, Double>> pipSizesHacks = new HashMap<String, Map<String, Double>>();
	private static Map<String, Map<String, Integer>> decimalsHacks = new HashMap<String, Map<String, Integer>>();
	
	/**
	 * Only stored and returned here; nothing else in this class reads it.
	 */
	private static MarketItemInfoCollection marketItemInfoCollection;
	
	private MarketItemExtensionData()
	{
		// static final utility class -> avoid instantiation
    }

	public static boolean hasServerMarketItemInfoData()
	{
		return hasServerMarketItemInfoData;
	}

	public static void setHasServerMarketItemInfoData(boolean hasServerMarketItemInfoData)
	{
		MarketItemExtensionData.hasServerMarketItemInfoData = hasServerMarketItemInfoData;
	}

	/**
	 * Returns null for an unknown feed, which MarketItem treats as no override.
	 */
	public static Map<String, MarketItem.MarketItemFormatRange> getFormatRanges(String feedId)
	{
		return formatRangesHacks.get(feedId);
	}

	/**
	 * Replaces any existing map for the feed, so a second call discards earlier entries. The
	 * returned map is the stored instance, so filling it updates lookups directly.
	 */
	public static Map<String, MarketItem.MarketItemFormatRange> initFormatRanges(String feedId)
	{
		Map<String, MarketItem.MarketItemFormatRange> container = new HashMap<String, MarketItem.MarketItemFormatRange>();
		formatRangesHacks.put(feedId, container);
		return container;
	}

	public static Map<String, Double> getTickSizesHack(String feedId)
	{
		return tickSizesHack.get(feedId);
	}

	public static Map<String, Double> initTickSizesHack(String feedId)
	{
		Map<String, Double> container = new HashMap<String, Double>();
		tickSizesHack.put(feedId, container);
		return container;
	}

	public static Map<String, Double> getPipSizesHack(String feedId)
	{
		return pipSizesHacks.get(feedId);
	}

	public static Map<String, Double> initPipSizesHack(String feedId)
	{
		Map<String, Double> container = new HashMap<String, Double>();
		pipSizesHacks.put(feedId, container);
		return container;
	}

	public static Map<String, Integer> getDecimalsHack(String feedId)
	{
		return decimalsHacks.get(feedId);
	}

	public static Map<String, Integer> initDecimalsHack(String feedId)
	{
		Map<String, Integer> container = new HashMap<String, Integer>();
		decimalsHacks.put(feedId, container);
		return container;
	}

	public static void setMarketItemInfoCollection(MarketItemInfoCollection marketItemInfoCollection)
	{
		MarketItemExtensionData.marketItemInfoCollection = marketItemInfoCollection;
	}
	
	public static MarketItemInfoCollection getMarketItemInfoCollection()
	{
		return marketItemInfoCollection;
	}

}
