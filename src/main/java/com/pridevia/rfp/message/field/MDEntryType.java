/*
 * Field for tag 269, holding a single character value.
 */
package com.pridevia.rfp.message.field;

/**
 * Tag 269.
 */
public class MDEntryType extends CharField {
	public static final int FIELD = 269;

	public MDEntryType() {
		super(FIELD);
	}

	public MDEntryType(char data) {
		super(FIELD, data);
	}
}
