/*
 * Field for tag 281, holding a single character value.
 */
package com.pridevia.rfp.message.field;

/**
 * Tag 281.
 */
public class MDReqRejReason extends CharField {
	public static final int FIELD = 281;

	public MDReqRejReason() {
		super(FIELD);
	}

	public MDReqRejReason(char data) {
		super(FIELD, data);
	}
}
