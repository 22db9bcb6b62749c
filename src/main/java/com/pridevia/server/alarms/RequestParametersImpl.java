/*
 * Fixed chart request parameters with one shared instance per price type. Each instance asks for
 * 300 records with no start date and the default timescale variant; instances differ only in price
 * type.
 */
package com.pridevia.server.alarms;

import com.pridevia.charting.api.Request;

import java.util.Date;

public class RequestParametersImpl implements Request.RequestParameters {

    /**
     * Indexed by ordinal, so getInstance is a plain array lookup; the static block fills every
     * slot during class initialization, before any call can read one.
     */
    private static final Request.RequestParameters[] PREDEFINED_INSTANCES = new Request.RequestParameters[Request.PriceType.values().length];

    static {
        for (Request.PriceType priceType : Request.PriceType.values()) {
            PREDEFINED_INSTANCES[priceType.ordinal()] = new RequestParametersImpl(priceType);
        }
    }

    private final Request.PriceType priceType;

    private RequestParametersImpl(Request.PriceType priceType) {
        this.priceType = priceType;
    }

    @Override
    public int getRecordCount() {
        return 300;
    }

    @Override
    public Date getStartDate() {
        return null;
    }

    @Override
    public Request.PriceType getPriceType() {
        return priceType;
    }

    @Override
    public Request.TimescaleVariant getVariant() {
        return Request.TimescaleVariant.DEFAULT;
    }

    /**
     * A null priceType makes the ordinal call throw NullPointerException.
     */
    public static Request.RequestParameters getInstance(Request.PriceType priceType) {
        return PREDEFINED_INSTANCES[priceType.ordinal()];
    }
}
