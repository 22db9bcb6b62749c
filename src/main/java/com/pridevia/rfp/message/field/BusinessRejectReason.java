/*
 * Field for tag 380, holding an integer value parsed from its text.
 */
package com.pridevia.rfp.message.field;

/**
 * Tag 380.
 */
public class BusinessRejectReason extends IntField {
	public static final int FIELD = 380;

	public BusinessRejectReason() {
		super(FIELD);
	}

	public BusinessRejectReason(int data) {
		super(FIELD, data);
	}
}
