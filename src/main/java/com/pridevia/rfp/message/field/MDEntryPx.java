/*
 * Field for tag 270, holding a double written in plain decimal.
 */
package com.pridevia.rfp.message.field;

/**
 * Tag 270.
 */
public class MDEntryPx extends DoubleField {
	public static final int FIELD = 270;

	public MDEntryPx() {
		super(FIELD);
	}

	public MDEntryPx(double data) {
		super(FIELD, data);
	}
}
