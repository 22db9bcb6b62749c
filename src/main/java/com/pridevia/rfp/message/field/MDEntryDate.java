/*
 * Field for tag 272, a UTC date written as yyyyMMdd.
 */
package com.pridevia.rfp.message.field;

/**
 * Tag 272.
 */
public class MDEntryDate extends UtcDateOnlyField {
	public static final int FIELD = 272;

	public MDEntryDate() {
		super(FIELD);
	}

	public MDEntryDate(java.util.Date data) {
		super(FIELD, data);
	}
}
