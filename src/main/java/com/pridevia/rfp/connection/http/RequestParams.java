/*
 * Holds one request's parameters, which never change after construction and can be serialized. A
 * request is of one of three kinds: a record count, a start date, or a start and end date. Both
 * constructors reject any other type with IllegalArgumentException. The factories fill the fields
 * a kind does not use with null or a placeholder count and leave updates true.
 */
package com.pridevia.rfp.connection.http;

import com.pridevia.localization.Localizer;

import java.io.Serializable;
import java.util.Date;

public class RequestParams implements Serializable {
	/**
	 * The only three values accepted for type.
	 */
	public final static int TYPE_REC_CNT = 1;
	public final static int TYPE_START_DATE = 2;
	public final static int TYPE_START_END_DATE = 3;

	private static final long serialVersionUID = 5473798820883701454L;
	public final int type;
	public final Date startDate;
	public final Date endDate;
	public final int recordCount;
	public final int priceType;
	public final String timescaleVariant;
	public final boolean updates;
	
	public static RequestParams createForStartDate(Date startDate, int priceType, String timescaleVariant){
		// A start-date request stores recordCount -1, while a start-end request stores 0.
		return new RequestParams(TYPE_START_DATE, startDate, null, -1, priceType, timescaleVariant);
	}

	public static RequestParams createForRecordCount(int recordCount, int priceType, String timescaleVariant){
		return new RequestParams(TYPE_REC_CNT, null, null, recordCount, priceType, timescaleVariant);
	}

	public static RequestParams createForStartEndDate(Date startDate, Date endDate, int priceType,
			String timescaleVariant){
		return new RequestParams(TYPE_START_END_DATE, startDate, endDate, 0, priceType, timescaleVariant);
	}

	/**
	 * timeFrame is stored as timescaleVariant. This constructor always sets updates to true.
	 */
	public RequestParams(int type, Date startDate, Date endDate, int recordCount, int priceType,
			String timeFrame) {
		if(type != TYPE_REC_CNT && type != TYPE_START_DATE && type != TYPE_START_END_DATE)
			throw new IllegalArgumentException("Invalid VarParams type = "+type);

		this.type = type;
		this.startDate = startDate;
		this.endDate = endDate;
		this.recordCount = recordCount;
		this.priceType = priceType;
		this.timescaleVariant = timeFrame;
		this.updates = true;
	}

	/**
	 * Same checks as the other constructor, with updates chosen by the caller.
	 */
	public RequestParams(int type, Date startDate, Date endDate, int recordCount, int priceType,
			String timeFrame, boolean updates) {
		if (type != TYPE_REC_CNT && type != TYPE_START_DATE && type != TYPE_START_END_DATE)
			throw new IllegalArgumentException("Invalid VarParams type = " + type);

		this.type = type;
		this.startDate = startDate;
		this.endDate = endDate;
		this.recordCount = recordCount;
		this.priceType = priceType;
		this.timescaleVariant = timeFrame;
		this.updates = updates;
	} 

	public Date getStartDate() {
		return startDate;
	}
 
	public int getRecordCount() {
		return recordCount;
	}

	public String toString() {
		// Shows only type, start date and record count. endDate, priceType, timescaleVariant and
		// updates are left out.
		return Localizer.formatInvariant("RequestParams type[%s], startDate[%tc], recordCount[%d]", type, getStartDate(), getRecordCount());
	}
}
