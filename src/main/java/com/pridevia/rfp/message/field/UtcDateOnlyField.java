/*
 * Field holding a date written in UTC as yyyyMMdd, defaulting to the current time.
 */
package com.pridevia.rfp.message.field;

import java.util.Date;

/**
 * Date in UTC: yyyyMMdd.
 */
public class UtcDateOnlyField extends UtcField {
	public UtcDateOnlyField(int field) {
		this(field, new Date());
	}

	protected UtcDateOnlyField(int field, Date data) {
		super(field, data, false);
	}

	/**
	 * The flag is ignored, so every value is written and read as yyyyMMdd.
	 */
	@Override
	protected String getPattern(boolean withMillis) {
		return "yyyyMMdd";
	}
}
