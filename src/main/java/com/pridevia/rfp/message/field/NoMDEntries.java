/*
 * Field for tag 268, holding an integer value parsed from its text.
 */
package com.pridevia.rfp.message.field;

/**
 * Tag 268.
 */
public class NoMDEntries extends IntField {
	public static final int FIELD = 268;

	public NoMDEntries() {
		super(FIELD);
	}

	public NoMDEntries(int data) {
		super(FIELD, data);
	}
}
