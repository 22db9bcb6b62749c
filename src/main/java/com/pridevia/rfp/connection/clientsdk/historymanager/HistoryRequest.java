/*
 * Holds the parameters of one history subscription and serves as the key of SerieManagerImpl's
 * series map, so requests equal under equals share one subscription. Price type and timescale
 * variant are set by enum constant name and exposed through a RequestParametersImpl built on each
 * call.
 */
package com.pridevia.rfp.connection.clientsdk.historymanager;

import com.pridevia.charting.api.Request;
import com.pridevia.util.Equals;
import com.pridevia.util.IntegerProvider;

public class HistoryRequest implements Request {

	private static final long serialVersionUID = 1L;

	private String feedId;
	private String quoteCode;
	private int timescale;

	private PriceType priceType;
	private TimescaleVariant timescaleVariant;

	public HistoryRequest() {
	}

	/**
	 * @see Request#getFeedID()
	 */
	@Override
	public String getFeedID() {
		return feedId;
	}

	/**
	 * @see Request#getQuoteCode()
	 */
	@Override
	public String getQuoteCode() {
		return quoteCode;
	}

	/**
	 * @see Request#getRequestParameters()
	 */
	@Override
	public RequestParameters getRequestParameters() {
		// A new object each call, with record count 0, no start date and no request id.
		return new RequestParametersImpl(priceType, timescaleVariant);
	}

	/**
	 * @see Request#getTimescale()
	 */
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
		// Enum.valueOf throws IllegalArgumentException for an unknown name and
		// NullPointerException for null.
		this.priceType = Enum.valueOf(PriceType.class, priceType);
	}

	public PriceType getPriceType() {
		return priceType;
	}

	public void setTimescaleVariant(String timescaleType) {
		this.timescaleVariant = Enum.valueOf(TimescaleVariant.class, timescaleType);
	}

	public TimescaleVariant getTimescaleVariant() {
		return timescaleVariant;
	}

	@Override
	public String toString() {
		return feedId+"."+quoteCode+"@"+timescale+"("+timescaleVariant+")";
	}

	/**
	 * @see Request#setRequestParameters(RequestParameters)
	 */
	@Override
	public void setRequestParameters(RequestParameters params) {
		// Parameters are derived from the price type and the timescale variant.
	}

	@Override
	public boolean equals(Object obj) {
		// Accepts any Request implementation, comparing feed, timescale, quote code, price type
		// and variant through the Request interface accessors.
		if (!(obj instanceof Request))
			return false;
		Request request = (Request) obj;
		if (!Equals.equals(feedId, request.getFeedID()))
			return false;
		if (timescale != request.getTimescale())
			return false;
		if (!Equals.equals(quoteCode, request.getQuoteCode()))
			return false;
		RequestParameters parameters = request.getRequestParameters();
		if (!Equals.equals(priceType, parameters.getPriceType()))
			return false;
		return Equals.equals(timescaleVariant, parameters.getVariant());
	}

	@Override
	public int hashCode() {
		// Hashes only feed, quote code and timescale, which equal requests share; changing them
		// after the object is used as a map key leaves its entry unreachable.
		return Equals.hashCode(feedId,
				quoteCode, IntegerProvider.get(timescale));
	}

	/**
	 * Throws IllegalArgumentException without a message when feed id, quote code or price type is
	 * null; the timescale variant is not checked.
	 */
	public void validate() {
		validate(feedId != null);
		validate(getQuoteCode() != null);
		validate(priceType != null);
	}

	private static void validate(boolean expression) {
		if (!expression)
			throw new IllegalArgumentException();
	}

}
