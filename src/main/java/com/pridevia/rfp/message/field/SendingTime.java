/*
 * Field for tag 52, a UTC date and time.
 */
package com.pridevia.rfp.message.field;

/**
 * Tag 52.
 */
public class SendingTime extends UtcTimeStampField {
	public static final int FIELD = 52;

	public SendingTime() {
		super(FIELD);
	}

	/**
	 * Without the flag the timestamp is written without milliseconds.
	 */
	public SendingTime(java.util.Date data) {
		super(FIELD, data, false);
	}

	public SendingTime(java.util.Date data, boolean includeMilliseconds) {
		super(FIELD, data, includeMilliseconds);
	}
}
