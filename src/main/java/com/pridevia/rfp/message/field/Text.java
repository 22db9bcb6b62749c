/*
 * Field for tag 58, whose value is kept as a string.
 */
package com.pridevia.rfp.message.field;

/**
 * Tag 58.
 */
public class Text extends StringField {
	public static final int FIELD = 58;

	public Text() {
		super(FIELD);
	}

	public Text(String data) {
		super(FIELD, data);
	}
}
