/*
 * Field for tag 8, whose value is kept and written as a string.
 */
package com.pridevia.rfp.message.field;

/**
 * Tag 8.
 */
public class BeginString extends StringField {
	public static final int FIELD = 8;

	public BeginString() {
		super(FIELD);
	}

	public BeginString(String data) {
		super(FIELD, data);
	}
}
