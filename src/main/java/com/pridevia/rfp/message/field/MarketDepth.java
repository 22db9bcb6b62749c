/*
 * Field for tag 264, holding an integer value parsed from its text.
 */
package com.pridevia.rfp.message.field;

/**
 * Tag 264.
 */
public class MarketDepth extends IntField {
	public static final int FIELD = 264;

	public MarketDepth() {
		super(FIELD);
	}

	public MarketDepth(int data) {
		super(FIELD, data);
	}
}
