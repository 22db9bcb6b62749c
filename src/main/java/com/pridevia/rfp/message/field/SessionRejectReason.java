/*
 * Field for tag 373, holding an integer value parsed from its text.
 */
package com.pridevia.rfp.message.field;

/**
 * Tag 373.
 */
public class SessionRejectReason extends IntField {
	public static final int FIELD = 373;

	public SessionRejectReason() {
		super(FIELD);
	}

	public SessionRejectReason(int data) {
		super(FIELD, data);
	}
}
