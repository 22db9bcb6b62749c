/*
 * Field for tag 146, holding an integer value parsed from its text.
 */
package com.pridevia.rfp.message.field;

/**
 * Tag 146.
 */
public class NoRelatedSym extends IntField {
	public static final int FIELD = 146;

	public NoRelatedSym() {
		super(FIELD);
	}

	public NoRelatedSym(int data) {
		super(FIELD, data);
	}
}
