/*
 * Field for tag 9, holding an integer value parsed from its text.
 */
package com.pridevia.rfp.message.field;

/**
 * Tag 9.
 */
public class BodyLength extends IntField {
	public static final int FIELD = 9;

	public BodyLength() {
		super(FIELD);
	}

	public BodyLength(int data) {
		super(FIELD, data);
	}
}
