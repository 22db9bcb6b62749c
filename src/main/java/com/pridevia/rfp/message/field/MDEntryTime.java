/*
 * Field for tag 273, a UTC time of day.
 */
package com.pridevia.rfp.message.field;

/**
 * Tag 273.
 */
public class MDEntryTime extends UtcTimeOnlyField {
	public static final int FIELD = 273;

	public MDEntryTime() {
		super(FIELD);
	}

	/**
	 * Without the flag the time is written without milliseconds.
	 */
	public MDEntryTime(java.util.Date data) {
		super(FIELD, data, false);
	}

	public MDEntryTime(java.util.Date data, boolean includeMilliseconds) {
		super(FIELD, data, includeMilliseconds);
	}
}
