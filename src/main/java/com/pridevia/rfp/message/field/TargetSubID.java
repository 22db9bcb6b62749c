/*
 * Field for tag 57, whose value is kept as a string.
 */
package com.pridevia.rfp.message.field;

/**
 * Tag 57.
 */
public class TargetSubID extends StringField {
	public static final int FIELD = 57;

	public TargetSubID() {
		super(FIELD);
	}

	public TargetSubID(String data) {
		super(FIELD, data);
	}
}
