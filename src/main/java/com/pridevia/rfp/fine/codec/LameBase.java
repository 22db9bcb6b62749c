/*
 * Holds the byte values of a tab-delimited, newline-terminated text format with backslash escapes,
 * plus the state its codec subclasses share: the message context stored by init and a calendar
 * fixed to GMT.
 */
package com.pridevia.rfp.fine.codec;

import com.pridevia.rfp.fine.MessageContext;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Shared constants and state of the LAME codec.
 *
 */
class LameBase {
	protected static final String NAN_STRING = "NaN";
	protected static final Double NaN_DOUBLE = new Double(Double.NaN);
	protected static final byte TERMINATOR = '\n';
	protected static final byte DELIMITER = '\t';
	protected static final byte CR = '\r';
	protected static final byte ENCODER = '\\';

	protected LameBase() {
	}

	protected MessageContext ctx;
	protected Calendar utcCalendar = new GregorianCalendar(TimeZone.getTimeZone("GMT"));

	@Override
	public Object clone() {
		try {
			LameBase clone = (LameBase) super.clone();
			// The calendar is mutable, so each clone gets its own copy and is never left sharing
			// it with the original.
			clone.utcCalendar = (Calendar) utcCalendar.clone();
			return clone;
		} catch (CloneNotSupportedException e) {
			throw new Error(e);
		}
	}

	public void init(MessageContext ctx) {
		this.ctx = ctx;
	}

}
