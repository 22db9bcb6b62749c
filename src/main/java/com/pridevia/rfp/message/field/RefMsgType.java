/*
 * Field for tag 372, whose value is kept as a string.
 */
package com.pridevia.rfp.message.field;

/**
 * Tag 372.
 */
public class RefMsgType extends StringField {
	public static final int FIELD = 372;

	public RefMsgType() {
		super(FIELD);
	}

	public RefMsgType(String data) {
		super(FIELD, data);
	}
}
