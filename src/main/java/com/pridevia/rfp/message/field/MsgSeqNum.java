/*
 * Field for tag 34, holding an integer value parsed from its text.
 */
package com.pridevia.rfp.message.field;

/**
 * Tag 34.
 */
public class MsgSeqNum extends IntField {
	public static final int FIELD = 34;

	public MsgSeqNum() {
		super(FIELD);
	}

	public MsgSeqNum(int data) {
		super(FIELD, data);
	}
}
