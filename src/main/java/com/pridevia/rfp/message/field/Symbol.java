/*
 * Field for tag 55, whose value is kept as a string.
 */
package com.pridevia.rfp.message.field;

/**
 * Tag 55.
 */
public class Symbol extends StringField {
	public static final int FIELD = 55;

	public Symbol() {
		super(FIELD);
	}

	public Symbol(String data) {
		super(FIELD, data);
	}
}
