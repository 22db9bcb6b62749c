/*
 * Field for tag 379, whose value is kept and written as a string.
 */
package com.pridevia.rfp.message.field;

/**
 * Tag 379.
 */
public class BusinessRejectRefID extends StringField {
	public static final int FIELD = 379;

	public BusinessRejectRefID() {
		super(FIELD);
	}

	public BusinessRejectRefID(String data) {
		super(FIELD, data);
	}
}
