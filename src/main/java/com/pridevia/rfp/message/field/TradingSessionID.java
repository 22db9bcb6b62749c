/*
 * Field for tag 336, whose value is kept as a string.
 */
package com.pridevia.rfp.message.field;

/**
 * Tag 336.
 */
public class TradingSessionID extends StringField {
	public static final int FIELD = 336;

	public TradingSessionID() {
		super(FIELD);
	}

	public TradingSessionID(String data) {
		super(FIELD, data);
	}
}
