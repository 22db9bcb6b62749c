/*
 * Field holding an int, zero until set.
 */
package com.pridevia.rfp.message.field;

public class IntField extends Field<Integer> {
	public IntField(int field) {
		super(field, 0);
	}

	public IntField(int field, int data) {
		super(field, data);
	}

	public int getValue() {
		return getObject();
	}

	public void setValue(int value) {
		setObject(value);
	}

	/**
	 * Spaces are trimmed first, so " 42" reads as 42; other bad text throws NumberFormatException.
	 */
	@Override
	public void setValueString(String value) {
		setObject(Integer.valueOf(value.trim()));
	}
}
