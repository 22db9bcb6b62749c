/*
 * Date field with a display format and a sentinel initial value that stands for the current time.
 */
package com.pridevia.rfp.fine.fields;

import com.pridevia.rfp.fine.Field;
import com.pridevia.rfp.fine.FieldType;

import java.util.Date;

public class DateField extends Field<Date> {
	/**
	 * return now
	 */
	public static final Date NOW = new Date(1);

	public static enum Format {
		BOTH, TIME_ONLY, DATE_ONLY;
	}

	private Format format;

	public DateField() {
		super(FieldType.DATE);
		setFormat(Format.BOTH);
	}

	public Format getFormat() {
		return format;
	}

	@Override
	public Date getInitialValue() {
		final Date d = super.getInitialValue();
		// A fresh current time is created on each call, so every caller gets its own Date.
		return d == NOW ? new Date() : d;
	}

	public void setFormat(Format format) {
		assertConfigurable();
		this.format = format;
	}

	public void setTimeOnly(boolean time) {
		// Passing false restores BOTH, not DATE_ONLY.
		if (time) {
			setFormat(Format.TIME_ONLY);
		} else {
			setFormat(Format.BOTH);
		}
	}
}
