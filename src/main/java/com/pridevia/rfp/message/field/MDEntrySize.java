/*
 * Field for tag 271, holding a double written in plain decimal.
 */
package com.pridevia.rfp.message.field;

/**
 * Tag 271.
 */
public class MDEntrySize extends DoubleField {
	public static final int FIELD = 271;

	public MDEntrySize() {
		super(FIELD);
	}

	public MDEntrySize(double data) {
		super(FIELD, data);
	}
}
