/*
 * Immutable set of history request parameters, except the request id, which may be assigned once
 * after construction.
 */
package com.pridevia.rfp.connection.clientsdk.historymanager;

import com.pridevia.charting.api.Request;

import java.util.Date;

/**
 * The extended request parameters with the request id support.
 */
public class RequestParametersImpl implements RequestIdSupport {
	private final Request.PriceType priceType;
	private final int recordCount;
	private final Date startDate;
	private final Request.TimescaleVariant timescaleVariant;
    /**
     * Null until setRequestId assigns it.
     */
    private String requestId;

	public RequestParametersImpl(Request.PriceType priceType, int recordCount, Date startDate, Request.TimescaleVariant timescaleVariant) {
		this.priceType = priceType;
		this.recordCount = recordCount;
		this.startDate = startDate;
		this.timescaleVariant = timescaleVariant;
	}

	public RequestParametersImpl(Request.PriceType priceType, Request.TimescaleVariant timescaleVariant) {
		// Record count 0 and a null start date.
		this(priceType, 0, null, timescaleVariant);
	}

	@Override
	public Request.PriceType getPriceType() {
		return priceType;
	}

	@Override
	public int getRecordCount() {
		return recordCount;
	}

	@Override
	public Date getStartDate() {
		return startDate;
	}

	@Override
	public Request.TimescaleVariant getVariant() {
		return timescaleVariant;
	}

    @Override
    public String getRequestId() {
        return requestId;
    }

    @Override
    public void setRequestId(String reqId) {
        // A second assignment throws IllegalStateException; while the id is still null, e.g. after
        // setRequestId(null), it can be set again.
        if (this.requestId != null) {
            throw new IllegalStateException();
        }
        this.requestId = reqId;
    }
}
