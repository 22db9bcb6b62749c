/*
 * Field for tag 35, whose value is kept as a string.
 */
package com.pridevia.rfp.message.field;

/**
 * Tag 35.
 */
public class MsgType extends StringField {
	public static final int FIELD = 35;

	public MsgType() {
		super(FIELD);
	}

	public MsgType(String data) {
		super(FIELD, data);
	}
}
