/*
 * Field for tag 279, holding a single character value.
 */
package com.pridevia.rfp.message.field;

/**
 * Tag 279.
 */
public class MDUpdateAction extends CharField {
	public static final int FIELD = 279;

	public MDUpdateAction() {
		super(FIELD);
	}

	public MDUpdateAction(char data) {
		super(FIELD, data);
	}
}
