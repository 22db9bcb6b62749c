/*
 * Field holding a UTC time of day, defaulting to the current time without milliseconds.
 */
package com.pridevia.rfp.message.field;

import java.util.Date;

/**
 * Time of day in UTC: HH:mm:ss, or HH:mm:ss.SSS with milliseconds.
 */
public class UtcTimeOnlyField extends UtcField {
	public UtcTimeOnlyField(int field) {
		this(field, new Date(), false);
	}

	protected UtcTimeOnlyField(int field, Date data) {
		this(field, data, false);
	}

	protected UtcTimeOnlyField(int field, Date data, boolean includeMilliseconds) {
		super(field, data, includeMilliseconds);
	}

	/**
	 * A time of 14:03:07.045 UTC is written 14:03:07, or 14:03:07.045 when milliseconds are
	 * included.
	 */
	@Override
	protected String getPattern(boolean withMillis) {
		return withMillis ? "HH:mm:ss.SSS" : "HH:mm:ss";
	}
}
