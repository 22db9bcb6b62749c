/*
 * Adapts stored request fields to the charting Request interface. Feed id, quote code and
 * timescale are returned as they were set. Price type and timescale variant are kept as enums and
 * turned into a shared RequestParameters object on each call. The nested class builds one
 * immutable instance for every pair of price type and variant when it loads, so entities with
 * equal settings get the same object. The setters for both enums take the constant's name as a
 * string.
 */
package com.pridevia.server.alarms.persist;

import com.pridevia.charting.api.Request;
import com.pridevia.util.Pair;

import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestEntity implements Request {
	private static final long serialVersionUID = 1L;

	private String feedId;

	private String quoteCode;

	private Request.PriceType priceType;

	/**
	 * Starts at DEFAULT, so the variant need not be set before getRequestParameters is called.
	 */
	private Request.TimescaleVariant timescaleVariant = Request.TimescaleVariant.DEFAULT;

	private int timescale;

	public RequestEntity() {
	}

	@Override
	public String getFeedID() {
		return feedId;
	}

	@Override
	public String getQuoteCode() {
		return quoteCode;
	}

	@Override
	public RequestParameters getRequestParameters() {
		// Looks up the cached instance for the current pair instead of building one, so two
		// entities with the same price type and variant return the same object.
		return RequestParametersImpl.getInstance(priceType, timescaleVariant);
	}

	@Override
	public int getTimescale() {
		return timescale;
	}

	public void setFeedId(String feedId) {
		this.feedId = feedId;
	}

	public String getFeedId() {
		return feedId;
	}

	public void setQuoteCode(String quoteCode) {
		this.quoteCode = quoteCode;
	}

	public void setTimescale(int timescale) {
		this.timescale = timescale;
	}

	public void setPriceType(String priceType) {
		// Enum.valueOf needs the exact constant name: an unknown name throws
		// IllegalArgumentException and null throws NullPointerException.
		this.priceType = Enum.valueOf(PriceType.class, priceType);
	}

	public PriceType getPriceType() {
		return priceType;
	}

	public void setTimescaleVariant(String timescaleVariant) {
		this.timescaleVariant = Enum.valueOf(TimescaleVariant.class,
				timescaleVariant);
	}

	@Override
	public void setRequestParameters(RequestParameters requestParameters) {
	}

	private static class RequestParametersImpl implements RequestParameters {

		/**
		 * Every parameters object reports this fixed count, whatever its price type or variant.
		 */
		private static final int DEFAULT_RECORD_COUNT = 300;

		private static final Map<Pair, RequestParameters> instanceMap;

		static {
			// Fills every combination, so 3 price types and 2 variants would give 6 entries, then
			// wraps the map read-only so the cache cannot change after loading.
			Map<Pair, RequestParameters> map = new LinkedHashMap<Pair, RequestParameters>();
			for (PriceType priceType : PriceType.values()) {
				for (TimescaleVariant variant : TimescaleVariant.values()) {
					map.put(new Pair(priceType, variant),
							new RequestParametersImpl(priceType, variant));
				}
			}
			instanceMap = Collections.unmodifiableMap(map);
		}

		static RequestParameters getInstance(PriceType priceType,
				TimescaleVariant timescaleVariant) {
			// A fresh Pair is built for the lookup, so the entry is found only through Pair's own
			// equality on its two parts.
			return instanceMap.get(new Pair(priceType, timescaleVariant));
		}

		private final PriceType priceType;

		private final TimescaleVariant timescaleVariant;

		RequestParametersImpl(PriceType priceType,
				TimescaleVariant timescaleVariant) {
			this.priceType = priceType;
			this.timescaleVariant = timescaleVariant;
		}

		@Override
		public int getRecordCount() {
			return DEFAULT_RECORD_COUNT;
		}

		@Override
		public PriceType getPriceType() {
			return priceType;
		}

		@Override
		public Date getStartDate() {
			return null;
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result
					+ ((priceType == null) ? 0 : priceType.hashCode());
			result = prime * result
					+ ((timescaleVariant == null) ? 0 : timescaleVariant.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			RequestParametersImpl other = (RequestParametersImpl) obj;
			if (priceType == null) {
				if (other.priceType != null)
					return false;
			} else if (!priceType.equals(other.priceType))
				return false;
			// Variants are enum constants, so an identity check gives the same result as equals.
			if (timescaleVariant != other.timescaleVariant)
				return false;
			return true;
		}

		@Override
		public TimescaleVariant getVariant() {
			return timescaleVariant;
		}

	}
}
