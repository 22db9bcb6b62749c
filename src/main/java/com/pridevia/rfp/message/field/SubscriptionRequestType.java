/*
 * Field for tag 263, holding a single character value.
 */
package com.pridevia.rfp.message.field;

/**
 * Tag 263.
 */
public class SubscriptionRequestType extends CharField {
	public static final int FIELD = 263;

	public SubscriptionRequestType() {
		super(FIELD);
	}

	public SubscriptionRequestType(char data) {
		super(FIELD, data);
	}
}
