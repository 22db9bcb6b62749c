/*
 * Describes one tradable instrument within a feed, identified by feed ID plus name, with display
 * naming, formatting precision, currency and type flags. Many setters go through the inherited
 * assertConfigurable, while several others (name, reqID, margin type, tradability, exchange and
 * ranking fields) assign directly. Tick size, decimals, pip size and format ranges are first
 * looked up in the static per-feed maps of MarketItemExtensionData, but only while its flag is on;
 * otherwise the instance's own values are used. Display name, localized full name and base and
 * quote currencies are derived from the name and cached on the instance.
 */
package com.pridevia.rfp.connection.clientsdk;

import android.text.TextUtils;

import com.pridevia.localization.Localizer;
import com.pridevia.rfp.message.FeedRegister;
import com.pridevia.util.cls.CloneX;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

public class MarketItem extends DataObject implements CloneX
{

	private static final long serialVersionUID = 4054091301080331135L;

	/**
	 * Nine significant digits with half-even rounding; setTickSize uses it to turn the binary
	 * double into a decimal before counting fraction digits.
	 */
	public static final MathContext MATH_CONTEXT = new MathContext(9, RoundingMode.HALF_EVEN);

	/**
	 * Low-byte flag bits; BOTH is the OR of the other two (1 | 2 = 3), and isDefault tests only
	 * the RT bit.
	 */
	public static final int FLAG_INITIAL_HS = 1;
	public static final int FLAG_INITIAL_RT = 2;
	public static final int FLAG_INITIAL_BOTH = 3;

	/**
	 * Instrument-type bits start above the low byte; each MarketItemType shifts this base left by
	 * its ordinal.
	 */
	public static final int FLAG_TYPE_BASE = 0x100;

	/**
	 * Lies inside the low byte, so isOfType never treats it as a type bit.
	 */
	public static final int HIDE = 0x80;

	protected String feedID;
	/**
	 * Changed only through incrementCount and decrementCount; volatile makes the latest value
	 * visible to other threads.
	 */
	private volatile int count;
	protected String name;
	private String displayName;
	private String fullName;
	/**
	 * Per-language results of getFullName, keyed by language code; being transient, it is null
	 * after deserialization and is rebuilt on demand.
	 */
	public transient Map<String, String> fullNameLocalizedCache;
	private double tickSize;
	/**
	 * -1 means not set yet; setTickSize derives a value only while it is still negative.
	 */
	private int decimalPrecision = -1;
	private int minTier;
	private int wlRank;
	private int accountType;
	private int rolloverCalcType;
	private String isin;
	private String description;
	private String reqID = "";
	private String groupCode;
	private int flags;
	/**
	 * Starts at -1, which has every bit set, so isMarginCalcOfType matches every type until
	 * setFlags or setMarginType assigns it.
	 */
	private int marginType = -1;
	/**
	 * Boxed so it can hold null; isTradable and setTradable both map null to true.
	 */
	private Boolean tradable = true;
	private String currency;
	private Double priceDevPercent = 0d;
	private String exchangeCountryCode;
	private String sector;
	private String exchangeTicker;
	// lazily determined from name
	private String baseCurrency = null;
	private String quoteCurrency = null;

	public static enum MarketItemType
	{
		FOREX,
		SPOT,
		CFD,
		FUTURE,
		INDEX,
		COMMODITY,
		OPTION,
		NDF,
		STOCK,
		CFD_INDEX,
		CRYPTO;

		public int getFlag()
		{
			// FOREX (ordinal 0) gives 0x100, SPOT 0x200, and so on up to CRYPTO (ordinal 10) at
			// 0x40000; inserting a constant before existing ones shifts their bits.
			return FLAG_TYPE_BASE << this.ordinal();
		}
	}

	public MarketItem()
	{
		super(DataObjectType.MARKET_ITEM);
	}

	public MarketItem(final String feedID, final String name, final String fullName, final String groupCode)
	{
		// groupCode is assigned directly rather than through setGroupCode, so displayName is not
		// derived here and getDisplayName falls back to name.
		this();
		setFeedID(feedID);
		setName(name);
		setFullName(fullName);
		this.groupCode = groupCode;
	}

	public int getCount()
	{
		return count;
	}

	/**
	 * Returns the value after the change.
	 */
	public int incrementCount()
	{
		return ++count;
	}

	public int decrementCount()
	{
		return --count;
	}

	public void setDecimalPrecision(final int decimalPrecision)
	{
		assertConfigurable();
		this.decimalPrecision = decimalPrecision;
	}

	public int getDecimalPrecision()
	{
		return decimalPrecision;
	}

	public String getFeedID()
	{
		return feedID;
	}

	public String getName()
	{
		return name;
	}

	public String getDisplayName()
	{
		// displayName comes from setGroupCode or setExchangeTicker; when null or empty, the raw
		// name is returned.
		if (!TextUtils.isEmpty(this.displayName))
		{
			return this.displayName;
		}
		return name;
	}

	public void setFeedID(final String feedID)
	{
		assertConfigurable();
		this.feedID = feedID;
	}

	public void setName(final String name)
	{
		this.name = name;
	}

	@Override
	public boolean equals(final Object o)
	{
		if (o == this)
		{
			return true;
		}
		if (!(o instanceof MarketItem))
		{
			return false;
		}
		final MarketItem amo = (MarketItem) o;
		// Identity is feed ID plus name only, matching hashCode; all other fields are ignored.
		return feedID.equals(amo.feedID) && name.equals(amo.name);
	}

	@Override
	public int hashCode()
	{
		return feedID.hashCode() ^ name.hashCode();
	}

	@Override
	public String toString()
	{
		return name;
	}

	public void setFullName(final String fullName)
	{
		assertConfigurable();
		this.fullName = fullName;
	}

	public String getFullName()
	{
		// The result depends on the current language: a cached entry for Localizer's current code
		// is returned, otherwise fullName (or name when fullName is null) is localized with itself
		// as the default and stored.
		if (fullNameLocalizedCache == null)
		{
			// Created lazily because the transient field is null after deserialization.
			fullNameLocalizedCache = new HashMap<String, String>(1);
		}

		final String currentLang = Localizer.getCurrentLanguageCode();
		String localizedFullName = this.fullNameLocalizedCache.get(currentLang);

		if (null == localizedFullName)
		{
			String defaultFullName;
			if (this.fullName != null)
			{
				defaultFullName = this.fullName;
			}
			else
			{
				defaultFullName = getName();
			}

			// get localized text
			localizedFullName = Localizer.getValue(defaultFullName, defaultFullName);
			fullNameLocalizedCache.put(currentLang, localizedFullName);
		}
		return localizedFullName;
	}

	public String getGroupCode()
	{

		return groupCode != null? groupCode: "";

	}

	/**
	 * Also recomputes displayName, so name must already be set. It cuts at the last occurrence of
	 * "." plus the group code: name "EURUSD.ECN" with group "ECN" finds index 6 and gives
	 * "EURUSD". With no match, or with either value empty, displayName becomes name, replacing any
	 * ticker set by setExchangeTicker.
	 */
	public void setGroupCode(final String groupCode)
	{

		assertConfigurable();
		this.groupCode = groupCode;

		int groupCodePos = -1;

		if (!TextUtils.isEmpty(groupCode) && !TextUtils.isEmpty(name))
		{
			groupCodePos = name.lastIndexOf('.' + groupCode);
		}

		if (groupCodePos != -1)
		{
			this.displayName = name.substring(0, groupCodePos);
		}
		else
		{
			this.displayName = name;
		}
	}

	public String getFeedDisplayName()
	{
		return FeedRegister.getFeedName(getFeedID());
	}

	public int getFlags()
	{
		return flags;
	}

	/**
	 * Also overwrites marginType with the same bits, so a separate setMarginType call must come
	 * after this one to take effect.
	 */
	public void setFlags(final int f)
	{
		assertConfigurable();
		this.flags = f;
		this.marginType = f;
	}

	public double getTickSize()
	{
		// Server data wins: when the flag is on and this feed's map has an entry for name, that
		// value is returned; otherwise the locally set tickSize is used.
		if (MarketItemExtensionData.hasServerMarketItemInfoData())
		{
			final Map<String, Double> tickSizes = MarketItemExtensionData.getTickSizesHack(feedID);
			if (tickSizes != null && tickSizes.containsKey(name))
			{
				return tickSizes.get(name);
			}
		}
		return tickSize;
	}

	public void setTickSize(final double tickSize)
	{
		assertConfigurable();
		this.tickSize = tickSize;

		// An explicit setDecimalPrecision made earlier is kept; the precision is only derived
		// while it is unset.
		if (decimalPrecision >= 0)
		{
			return;
		}

		// Counts the fraction digits of the rounded decimal: 0.0001 strips to scale 4, 0.25 to
		// scale 2 and 1 to scale 0. Zero, negative values and values above 1 give 0, and max
		// clamps any negative scale to 0.
		if (tickSize > 0 && tickSize <= 1)
		{
			setDecimalPrecision(
				Math.max(0, new BigDecimal(tickSize, MATH_CONTEXT).stripTrailingZeros().scale()));
		}
		else
		{
			setDecimalPrecision(0);
		}
	}

	public int getDecimalPrecisionHack()
	{
		// Same lookup order as getTickSize; returns -1 when there is no server entry and no
		// precision was ever set.
		if (MarketItemExtensionData.hasServerMarketItemInfoData())
		{
			final Map<String, Integer> decimals = MarketItemExtensionData.getDecimalsHack(feedID);
			if (decimals != null && decimals.containsKey(name))
			{
				return decimals.get(name);
			}
		}
		return decimalPrecision;
	}

	/**
	 * NaN signals that there is no server pip size; there is no local fallback.
	 */
	public double getPipSizeHack()
	{
		if (MarketItemExtensionData.hasServerMarketItemInfoData())
		{
			final Map<String, Double> pipSize = MarketItemExtensionData.getPipSizesHack(feedID);
			if (pipSize != null && pipSize.containsKey(name))
			{
				return pipSize.get(name);
			}
		}
		return Double.NaN;
	}

	public MarketItemFormatRange getFormatRange()
	{
		// Returns null when the server data has no range for this feed and name.
		if (MarketItemExtensionData.hasServerMarketItemInfoData())
		{
			final Map<String, MarketItemFormatRange> formatRanges = MarketItemExtensionData.getFormatRanges(feedID);
			if (formatRanges != null && formatRanges.containsKey(name))
			{
				return formatRanges.get(name);
			}
		}
		return null;
	}

	public String getIsin()
	{
		return isin;
	}

	public void setIsin(final String isin)
	{
		assertConfigurable();
		this.isin = isin;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(final String description)
	{
		assertConfigurable();
		this.description = description;
	}

	public boolean isDefault()
	{
		// True whenever bit 2 is set, including under FLAG_INITIAL_BOTH.
		return 0 != (flags & FLAG_INITIAL_RT);
	}

	/**
	 * A set type bit matches, and when no bit above the low byte is set at all, every type
	 * matches. For example, flags 0x101 matches FOREX only, while flags 0x03 matches every type.
	 */
	public boolean isOfType(final MarketItemType tp)
	{
		boolean result;
		result = 0 != (flags & tp.getFlag());
		if (!result && 0 == (flags & ~0xFF))
		{
			result = !result;
		}
		return result;
	}

	public String getReqID()
	{
		return reqID;
	}

	public void setReqID(final String reqID)
	{
		this.reqID = reqID;
	}

	/**
	 * For FOREX items whose name has at least six characters, the code is taken from the first
	 * six: "EURUSD" gives EUR as base and USD as quote. Otherwise the currency field is returned,
	 * which may be null.
	 */
	private String determineCurrencyCode(final String termSymbol, final boolean base)
	{
		if (isOfType(MarketItemType.FOREX) && termSymbol.length() >= 6)
		{
			return base? termSymbol.substring(0, 3): termSymbol.substring(3, 6);
		}
		return currency;
	}

	/**
	 * Caches only a non-null result, so null is recomputed on each call; once a value is cached,
	 * later setName or setCurrency calls do not change it.
	 */
	public String getBaseCurrency()
	{
		if (baseCurrency == null)
		{
			baseCurrency = determineCurrencyCode(name, true);
		}
		return baseCurrency;
	}

	public String getQuoteCurrency()
	{
		if (quoteCurrency == null)
		{
			quoteCurrency = determineCurrencyCode(name, false);
		}
		return quoteCurrency;
	}

	/**
	 * Not cached, unlike getQuoteCurrency; for a non-FOREX item with no currency set it returns
	 * null.
	 */
	public String getCurrency()
	{
		return currency == null? determineCurrencyCode(name, false): currency;
	}

	public void setCurrency(final String currency)
	{
		assertConfigurable();
		this.currency = currency;
	}

	public int getMarginType()
	{
		return marginType;
	}

	public boolean isMarginCalcOfType(MarketItemType tp)
	{
		boolean result;
		// Same rule as isOfType, applied to marginType instead of flags.
		result = 0 != (marginType & tp.getFlag());
		if (!result && 0 == (marginType & ~0xFF))
		{
			result = !result;
		}
		return result;
	}

	public void setMarginType(int marginType)
	{
		// -1 means follow the current flags rather than keeping a separate margin type.
		if (marginType == -1)
		{
			this.marginType = flags;
		}
		else
		{
			this.marginType = marginType;
		}
	}

	public Boolean isTradable()
	{
		// A stored null is normalized to true before returning.
		if (tradable == null)
		{
			tradable = true;
		}
		return tradable;
	}

	public void setTradable(final Boolean tradable)
	{
		this.tradable = tradable != null? tradable: true;
	}

	public Double getPriceDevPercent()
	{
		return priceDevPercent;
	}

	public void setPriceDevPercent(final Double priceDevPercent)
	{
		// null is stored as 0.
		if (priceDevPercent == null)
		{
			this.priceDevPercent = 0d;
		}
		else
		{
			this.priceDevPercent = priceDevPercent;
		}
	}

	public String getExchangeCountryCode()
	{
		return exchangeCountryCode;
	}

	public void setExchangeCountryCode(final String countryCode)
	{
		this.exchangeCountryCode = countryCode;
	}

	public String getSector()
	{
		return sector;
	}

	public void setSector(final String sector)
	{
		this.sector = sector;
	}

	public String getExchangeTicker()
	{
		return exchangeTicker;
	}

	public void setExchangeTicker(final String exchangeTicker)
	{
		this.exchangeTicker = exchangeTicker;
		// A non-empty ticker replaces displayName; an empty or null one leaves it unchanged.
		if (!TextUtils.isEmpty(exchangeTicker))
		{
			this.displayName = exchangeTicker;
		}
	}

	public int getMinTier()
	{
		return minTier;
	}

	public void setMinTier(final int minTier)
	{
		this.minTier = minTier;
	}

	public int getWlRank()
	{
		return wlRank;
	}

	public void setWlRank(final int wlRank)
	{
		this.wlRank = wlRank;
	}

	public int getAccountType()
	{
		return accountType;
	}

	public void setAccountType(final int accountType)
	{
		this.accountType = accountType;
	}

	public int getRolloverCalcType()
	{
		return rolloverCalcType;
	}

	public void setRolloverCalcType(final int rolloverCalcType)
	{
		this.rolloverCalcType = rolloverCalcType;
	}

	@Override
	public MarketItem clone()
	{
		try
		{
			return (MarketItem) super.clone();
		}
		catch (final CloneNotSupportedException e)
		{
			// should not happen
			throw new AssertionError(e);
		}
	}

	/**
	 * Immutable offset and length pair, returned per instrument by getFormatRange.
	 */
	public static class MarketItemFormatRange implements Serializable
	{

		private static final long serialVersionUID = -1L;

		private final int offset;
		private final int length;

		public MarketItemFormatRange(final int offset, final int length)
		{
			this.offset = offset;
			this.length = length;
		}

		public int getOffset()
		{
			return offset;
		}

		public int getLength()
		{
			return length;
		}
	}
}
