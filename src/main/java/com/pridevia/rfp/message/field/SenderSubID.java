/*
 * Field for tag 50, whose value is kept as a string.
 */
package com.pridevia.rfp.message.field;

/**
 * Tag 50.
 */
public class SenderSubID extends StringField {
	public static final int FIELD = 50;

	public SenderSubID() {
		super(FIELD);
	}

	public SenderSubID(String data) {
		super(FIELD, data);
	}
}
