/*
 * Field for tag 274, holding a single character value.
 */
package com.pridevia.rfp.message.field;

/**
 * Tag 274.
 */
public class TickDirection extends CharField {
	public static final int FIELD = 274;

	public TickDirection() {
		super(FIELD);
	}

	public TickDirection(char data) {
		super(FIELD, data);
	}
}
