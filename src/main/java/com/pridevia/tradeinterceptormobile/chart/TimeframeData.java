package com.pridevia.tradeinterceptormobile.chart;

import com.pridevia.charting.api.Request;
import com.pridevia.rfp.connection.clientsdk.TimescaleVariantType;
import com.pridevia.tradeinterceptormobile.utils.TimeframeInfo;

import java.io.Serializable;

/**
 * Simple container for timeframe user choice.
 */
public class TimeframeData implements Serializable {

    /** Serializable instance. */
    private static final long serialVersionUID = 4037035519295827208L;

    /** The timescale variant type. */
    private TimescaleVariantType timescaleVariantType;

    /** The price type. */
    private Request.PriceType priceType;

    /** The timeframe information. */
    private TimeframeInfo timeframeInfo;

    /**
     * Override time interval.
     */
    private int overrideTimeInterval;

    /**
     * Instantiates a new timeframe data.
     */
    public TimeframeData() {
        // Defaults: BID prices, the default timeframe, and an override interval of 3.
        timescaleVariantType = TimescaleVariantType.DEFAULT;
        priceType = Request.PriceType.BID;
        timeframeInfo = TimeframeInfo.getDefaultTimeframe();
        overrideTimeInterval = 3;
    }

    /**
     * Gets the timescale variant type.
     * 
     * @return the timescale variant type
     */
    public TimescaleVariantType getTimescaleVariantType() {
        return timescaleVariantType;
    }

    /**
     * Sets the timescale variant type.
     * 
     * @param timescaleVariantType
     *            the new timescale variant type
     */
    public void setTimescaleVariantType(TimescaleVariantType timescaleVariantType) {
        this.timescaleVariantType = timescaleVariantType;
    };

    /**
     * Gets the price type.
     * 
     * @return the priceType
     */
    public Request.PriceType getPriceType() {
        return priceType;
    }

    /**
     * Sets the price type.
     * 
     * @param priceType
     *            the priceType to set
     */
    public void setPriceType(Request.PriceType priceType) {
        this.priceType = priceType;
    }

    /**
     * Gets the timeframe info.
     * 
     * @return the timeframeInfo
     */
    public TimeframeInfo getTimeframeInfo() {
        return timeframeInfo;
    }

    /**
     * Sets the timeframe info.
     * 
     * @param timeframeInfo
     *            the timeframeInfo to set
     */
    public void setTimeframeInfo(TimeframeInfo timeframeInfo) {
        this.timeframeInfo = timeframeInfo;
    }

    /**
     * Validate timeframe info.
     */
    public void validateTimeframeInfo() {
        // TRADE is replaced by BID. All other price types are kept.
        if (priceType == Request.PriceType.TRADE) {
            priceType = Request.PriceType.BID;
        }
    }

    /**
     * Gets the override time interval.
     * 
     * @return the override time interval
     */
    public int getOverrideTimeInterval() {

        // 0 counts as unset and reads as 3, but the field itself stays 0. Negative values are
        // returned as they are.
        if (overrideTimeInterval == 0) {
            return 3;
        }

        return overrideTimeInterval;
    }

    /**
     * Sets the override time interval.
     * 
     * @param overrideTimeInterval
     *            the new override time interval
     */
    public void setOverrideTimeInterval(int overrideTimeInterval) {
        this.overrideTimeInterval = overrideTimeInterval;
    }

    /**
     * Copies Timeframe data to another object of the same class.
     * 
     * @return the timeframe data instance
     */
    public TimeframeData copy() {

        // Shallow copy: timeframeInfo is shared with the source, not duplicated. The raw override
        // interval is copied, so a 0 stays 0.
        TimeframeData timeframeData = new TimeframeData();
        timeframeData.timescaleVariantType = this.timescaleVariantType;
        timeframeData.priceType = this.priceType;
        timeframeData.timeframeInfo = this.timeframeInfo;
        timeframeData.overrideTimeInterval = this.overrideTimeInterval;

        return timeframeData;
    }

}
