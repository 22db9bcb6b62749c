package com.pridevia.rfp.message.field;

import java.util.Date;

/**
 * Date and time in UTC: yyyyMMdd-HH:mm:ss, or with .SSS milliseconds.
 */
public class UtcTimeStampField extends UtcField {
	public UtcTimeStampField(int field) {
		this(field, new Date(), false);
	}

	protected UtcTimeStampField(int field, Date data, boolean includeMilliseconds) {
		super(field, data, includeMilliseconds);
	}

	@Override
	protected String getPattern(boolean withMillis) {
		return withMillis ? "yyyyMMdd-HH:mm:ss.SSS" : "yyyyMMdd-HH:mm:ss";
	}
}
