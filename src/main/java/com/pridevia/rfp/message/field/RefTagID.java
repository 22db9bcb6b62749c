/*
 * Field for tag 371, holding an integer value parsed from its text.
 */
package com.pridevia.rfp.message.field;

/**
 * Tag 371.
 */
public class RefTagID extends IntField {
	public static final int FIELD = 371;

	public RefTagID() {
		super(FIELD);
	}

	public RefTagID(int data) {
		super(FIELD, data);
	}
}
