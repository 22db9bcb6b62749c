/*
 * Field for tag 262, whose value is kept as a string.
 */
package com.pridevia.rfp.message.field;

/**
 * Tag 262.
 */
public class MDReqID extends StringField {
	public static final int FIELD = 262;

	public MDReqID() {
		super(FIELD);
	}

	public MDReqID(String data) {
		super(FIELD, data);
	}
}
