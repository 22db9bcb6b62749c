/*
 * Field for tag 45, holding an integer value parsed from its text.
 */
package com.pridevia.rfp.message.field;

/**
 * Tag 45.
 */
public class RefSeqNum extends IntField {
	public static final int FIELD = 45;

	public RefSeqNum() {
		super(FIELD);
	}

	public RefSeqNum(int data) {
		super(FIELD, data);
	}
}
