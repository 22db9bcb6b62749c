/*
 * Field for tag 267, holding an integer value parsed from its text.
 */
package com.pridevia.rfp.message.field;

/**
 * Tag 267.
 */
public class NoMDEntryTypes extends IntField {
	public static final int FIELD = 267;

	public NoMDEntryTypes() {
		super(FIELD);
	}

	public NoMDEntryTypes(int data) {
		super(FIELD, data);
	}
}
