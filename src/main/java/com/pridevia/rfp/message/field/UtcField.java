/*
 * Base for date and time fields: subclasses supply the pattern, and this class writes and reads
 * the Date in UTC with the US locale. includeMilliseconds picks the pattern only for writing;
 * reading picks it from the text.
 */
package com.pridevia.rfp.message.field;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A date or time field written in UTC by a fixed pattern.
 */
abstract class UtcField extends Field<Date> {
	private final boolean includeMilliseconds;

	UtcField(int field, Date data, boolean includeMilliseconds) {
		super(field, data);
		this.includeMilliseconds = includeMilliseconds;
	}

	protected abstract String getPattern(boolean withMillis);

	/**
	 * A new formatter is built for every call, so no SimpleDateFormat instance is shared between
	 * calls or threads.
	 */
	private SimpleDateFormat format(boolean withMillis) {
		SimpleDateFormat f = new SimpleDateFormat(getPattern(withMillis), Locale.US);
		f.setTimeZone(TimeZone.getTimeZone("UTC"));
		return f;
	}

	public Date getValue() {
		return getObject();
	}

	public void setValue(Date value) {
		setObject(value);
	}

	@Override
	protected String objectAsString() {
		return format(includeMilliseconds).format(getObject());
	}

	@Override
	public void setValueString(String value) {
		try {
			// Text containing a '.' is read with the millisecond pattern, so "12:30:05.250" uses
			// HH:mm:ss.SSS. Unparsable text becomes an IllegalArgumentException carrying the
			// ParseException.
			setObject(format(value.indexOf('.') >= 0).parse(value));
		} catch (ParseException e) {
			throw new IllegalArgumentException("bad " + getClass().getSimpleName() + " value: " + value, e);
		}
	}
}
