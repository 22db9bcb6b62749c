/*
 * Field holding a string, empty until set.
 */
package com.pridevia.rfp.message.field;

public class StringField extends Field<String> {
	public StringField(int field) {
		super(field, "");
	}

	public StringField(int field, String data) {
		super(field, data);
	}

	public String getValue() {
		return getObject();
	}

	public void setValue(String value) {
		setObject(value);
	}

	/**
	 * The wire text is stored as is, without trimming or checks.
	 */
	@Override
	public void setValueString(String value) {
		setObject(value);
	}
}
