/*
 * Describes one history subscription: feed, symbol, date range, time interval, price type and
 * variant, plus a request id and a trade time. validate checks the required fields, the
 * millisecond getters cache values derived from the Date fields, and equals and hashCode compare
 * content while ignoring the request id. Copies come from clone or cloneWithNewRequestId, and
 * writeObject and readObject define the serialized form.
 */
package com.pridevia.tradeinterceptormobile.pt.historymanager;

import com.pridevia.charting.api.Request;
import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.utils.TimeframeInfo;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Date;
import java.util.Random;

public class HistoryRequest implements Serializable, Cloneable
{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Request identifier.
	 */
	private String requestId;
	
	/**
	 * Feed identifier.
	 */
	private String feedId;
	
	/**
	 * Market item symbol  .
	 */
	private String symbol;
	
	/**
	 * Request start date in millis.
	 */
	private long startDateInMillis;
	
	/**
	 * Request start date.
	 */
	private Date startDate;
	
	/**
	 * Request end date, in millis.
	 */
	private long endDateInMillis;
	
	
	/**
	 * Request end date.
	 */
	private Date endDate;
	
	/**
	 * Reqiest time interval.
	 */
	private int timeInterval;
	
	/**
	 * Request price type.
	 */
	private Request.PriceType priceType;
	
	/**
	 * Request variant.
	 */
	private String variant;
	
	/**
	 * Current trade time.
	 */
	private long currentTradeTime;
	
	/**
	 * Shared by every instance for the random part of generated ids.
	 */
	private static final Random random = new Random();
	
	/**
	 * Checks run in order and the first failure is thrown; a missing start date is reported before
	 * a reversed range, and a missing end date is allowed.
	 */
	public void validate()  throws Exception {
		if (this.startDate == null) {
			throw new Exception("IllegalRequest - no startDate specified");
		} else if (this.startDate != null && this.endDate != null && this.startDate.getTime() > this.endDate.getTime()) {
			throw new Exception("IllegalRequest - startDate > stopDate");
		}
		
		if (this.feedId == null) {
			throw new Exception("IllegalRequest - feedId is null");
		}
		
		if (this.symbol == null) {
			throw new Exception("IllegalRequest - symbol is null");
		}
		
		if (this.requestId == null) {
			throw new Exception("IllegalRequest - requestId is null");
		}
		
		if (this.priceType == null) {
			throw new Exception("IllegalRequest - priceType is null");
		}
	}
	
	
	/**
	 * Returns feed identifier.
	 * @return
	 */
	public String getFeedId() {
		return feedId;
	}

	/**
	 * Sets feed id.
	 * @param feedId
	 */
	public void setFeedId(String feedId) {
		this.feedId = feedId;
	}
	
	/**
	 * Returns symbol.
	 * @return
	 */
	public String getSymbol() {
		return symbol;
	}
	
	/**
	 * Sets symbol.
	 * @param symbol
	 */
	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	
	/**
	 * Returns the variant.
	 * @return
	 */
	public String getVariant() {
		return variant;
	}

	/**
	 * Sets variant.
	 * @param variant
	 */
	public void setVariant(String variant) {
		this.variant = variant;
	}

	public long getCurrentTradeTime() {
		return currentTradeTime;
	}

	public void setCurrentTradeTime(long currentTradeTime) {
		this.currentTradeTime = currentTradeTime;
	}
	
	
	/**
	 * Returns time interval.
	 * @return
	 */
	public int getTimeInterval() {
		return timeInterval;
	}

	public void setTimeInterval(int timeInterval) {
		this.timeInterval = timeInterval;
	}

	/**
	 * Returns price type.
	 * @return
	 */
	public Request.PriceType getPriceType() {
		return priceType;
	}

	/**
	 * Sets price type.
	 * @param priceType
	 */
	public void setPriceType(Request.PriceType priceType) {
		this.priceType = priceType;
	}

	/**
	 * Returns the request identifier.
	 * @return
	 */
	public String getRequestId() {
		return requestId;
	}

	/**
	 * Sets request identifier.
	 * @param requestId
	 */
	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}
	
	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	/**
	 * Resets the cached millisecond value so the next getEndDateInMillis reads the new date.
	 */
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
		this.endDateInMillis = 0;
	}

	/**
	 * A value of 0 means not cached, so the first call reads startDate, which must then be
	 * non-null; a value set through setStartDateInMillis is returned as is.
	 */
	public long getStartDateInMillis() {
		if (this.startDateInMillis == 0) {
			this.startDateInMillis = this.startDate.getTime();
		}
		return startDateInMillis;
	}

	public void setStartDateInMillis(long startDateInMillis) {
		this.startDateInMillis = startDateInMillis;
	}

	/**
	 * Same caching as the start value; setEndDate clears it.
	 */
	public long getEndDateInMillis() {
		if (this.endDateInMillis == 0) {
			this.endDateInMillis = this.endDate.getTime();
		}
		
		return endDateInMillis;
	}

	public void setEndDateInMillis(long endDateInMillis) {
		this.endDateInMillis = endDateInMillis;
	}

	/**
	 * Gives "hs-<current millis>-<n>" with n from 0 to 998 drawn from the shared Random.
	 */
	public static String generateUniqueHistoryId() {
		int limiter = 999;
		int randomPart = random.nextInt(limiter);
		return Localizer.formatInvariant("hs-%d-%d", System.currentTimeMillis(), randomPart);
	}
	

	/**
	 * Needs startDate, endDate and priceType set; the interval is shown by its TimeframeInfo short
	 * name.
	 */
	@Override
	public String toString() {
		String timeInterval = TimeframeInfo.getShortNameByValue(this.timeInterval);
		
		return Localizer.formatInvariant("TPHistoryRequest requestId=%s, feedId=%s, symbol=%s, startDate=%s, endDate=%s, timeInterval=%s, priceType=%s, variant=%s", 
                this.requestId, this.feedId, this.symbol, this.startDate.toString(), this.endDate.toString(), timeInterval, this.priceType.name(), this.variant);
	
	}
	
	/**
	 * Uses feed, symbol, interval, price type and variant; equals also compares both dates, so
	 * equal requests always hash alike.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((feedId == null) ? 0 : feedId.hashCode());
		result = prime * result + ((symbol == null) ? 0 : symbol.hashCode());
		result = prime * result + timeInterval;
		result = prime * result +
				((priceType == null) ? 0 : priceType.hashCode());
		result = prime * result +
				((variant == null) ? 0 : variant.hashCode());
		
		return result;
	}
	
	/**
	 * Ignores requestId and currentTradeTime, so a request and its copy with a new id are equal.
	 * The argument's feedId, symbol and both dates are dereferenced directly and must be non-null;
	 * variants match when both are null or equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		
		HistoryRequest request = (HistoryRequest) obj;
		return request.feedId.equals(this.feedId) && request.symbol.equals(this.symbol) && 
				request.timeInterval == this.timeInterval && request.priceType == this.priceType &&
				(request.variant == this.variant || (request.variant != null && request.variant.equals(this.variant))) &&
				request.startDate.getTime() == this.startDate.getTime() && request.endDate.getTime() == this.endDate.getTime();
	}
	
	
	/**
	 * Dates are copied into new Date objects; endDate may be null, startDate may not. The
	 * millisecond caches are not copied and are rebuilt from the dates on first use.
	 */
	@Override
	public HistoryRequest clone() {
		HistoryRequest copy = new HistoryRequest();
		copy.requestId = this.requestId;
		copy.feedId = this.feedId;
		copy.symbol = this.symbol;
		copy.timeInterval = this.timeInterval;
		copy.startDate = new Date(this.startDate.getTime());
		copy.endDate  = (this.endDate == null) ? null : new Date(this.endDate.getTime());
		copy.priceType = this.priceType;
		copy.variant = this.variant;
		copy.currentTradeTime = this.currentTradeTime ;
		
		return copy;
	}
	
	
	/**
	 * Same copy with a fresh generated id; requestRefQuotes overwrites that id right after.
	 */
	public HistoryRequest cloneWithNewRequestId() {
		HistoryRequest copy = this.clone();
		copy.setRequestId(generateUniqueHistoryId());
		return copy;
	}

	
	/**
	 * Serialization helper method.
	 * @param out
	 * @throws IOException
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		// Both dates must be set here. The field order must match readObject exactly, and the
		// millisecond caches are not written.
		out.writeObject(this.requestId);
		out.writeObject(this.feedId);
		out.writeObject(this.symbol);
		out.writeInt(this.timeInterval);
		out.writeLong(this.startDate.getTime());
		out.writeLong(this.endDate.getTime());
		out.writeObject(this.variant);
		out.writeObject(this.priceType);
		out.writeLong(this.currentTradeTime);
	}
	
	
	/**
	 * Deserialization helper method.
	 * @param in
	 * @throws IOException
	 * @throws ClassNotFoundException
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		this.requestId = (String)in.readObject();
		this.feedId =  (String)in.readObject();
		this.symbol = (String)in.readObject();
		this.timeInterval = in.readInt();
		// Dates are rebuilt from the stored millis; the millisecond caches stay 0 until first
		// asked for.
		this.startDate = new Date(in.readLong());
		this.endDate = new Date(in.readLong());
		this.variant = (String)in.readObject();
		this.priceType = (Request.PriceType)in.readObject();
		this.currentTradeTime = in.readLong();
	}
	
	
}
