package com.pridevia.charting.api;

import com.pridevia.localization.LocalizedType;
import com.pridevia.localization.Localizer;

import java.io.Serializable;
import java.util.Date;

/**
 * Extends Serializable, so fields of an implementation must be serializable or transient.
 * RequestParameters itself does not extend Serializable.
 */
public interface Request extends Serializable {
    /***
     * Variants the possible timescale elements alignment.
     */
	public enum TimescaleVariant {
        /***
         * Default alignment
         */
        DEFAULT,
        /***
         * Align elements by market time.
         */
        MARKET_ALIGN,
        /***
         * Align elements by UTC time.
         */
        UTC_ALIGN
    }
	
	/***
	 * Requested price-type
	 */
    public enum PriceType implements LocalizedType {
        /**
         * Each label is looked up through Localizer.getValue, passing the capitalised constant
         * name as both arguments.
         */
        AVERAGE {
        	@Override
            public String toStringLocalized() { return Localizer.getValue("Average", "Average"); }
        },
        BID {
        	@Override
            public String toStringLocalized() { return Localizer.getValue("Bid", "Bid"); }
        },
        ASK {
        	@Override
            public String toStringLocalized() { return Localizer.getValue("Ask", "Ask"); }
        },
        TRADE {
        	@Override
            public String toStringLocalized() { return Localizer.getValue("Trade", "Trade"); }
        };
    }
    /***
     * Request parameters necessary and sufficient to construct a timeseries
     */
    public interface RequestParameters {
        /**
         * Together these values are documented as enough to construct the timeseries.
         */
        public Date getStartDate();

        public int getRecordCount();
        
        public TimescaleVariant getVariant();
        
        public PriceType getPriceType();
    }
    
    /**
     * Parameters are separate from feed, symbol and timescale, which have no setters here.
     */
    public void setRequestParameters(RequestParameters requestParameters);
    
    public RequestParameters getRequestParameters();
    
    /***
     * Timescale feed identifier
     */
    public String getFeedID();
    /***
     * Timescale requested symbol
     * @return
     */
    public String getQuoteCode();
    /***
     * Requested timescale
     * @return
     */
    public int getTimescale();

}
