/*
 * Field whose value is one character, a space until set.
 */
package com.pridevia.rfp.message.field;

public class CharField extends Field<Character> {
	public CharField(int field) {
		super(field, ' ');
	}

	public CharField(int field, char data) {
		super(field, data);
	}

	public char getValue() {
		return getObject();
	}

	public void setValue(char value) {
		setObject(value);
	}

	/**
	 * Text of any length other than one, such as "" or "AB", throws IllegalArgumentException.
	 */
	@Override
	public void setValueString(String value) {
		if (value.length() != 1) {
			throw new IllegalArgumentException("not a char value: " + value);
		}
		setObject(value.charAt(0));
	}
}
