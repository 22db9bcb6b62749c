/*
 * Text field that can be marked as Unicode and limits length, with a dedicated empty-string
 * instance as its not-present value.
 */
package com.pridevia.rfp.fine.fields;

import com.pridevia.rfp.fine.Field;
import com.pridevia.rfp.fine.FieldType;

public class StringField extends Field<CharSequence> {
	/**
	 * Created with new, so it is a distinct object from the literal "" and can be told apart by
	 * identity.
	 */
	public static final String NOT_PRESENT = new String("");
	private boolean unicode;
	/**
	 * Defaults to no practical length limit.
	 */
	private int maxLen = Integer.MAX_VALUE;

	public StringField() {
		super(FieldType.STRING);
	}

	public boolean isUnicode() {
		return unicode;
	}

	public void setUnicode(boolean unicode) {
		assertConfigurable();
		this.unicode = unicode;
	}

	public int getMaxLen() {
		return maxLen;
	}

	public void setMaxLen(int maxLength) {
		assertConfigurable();
		this.maxLen = maxLength;
	}

	/**
	 * Alias for setMaxLen; being final, subclasses must override setMaxLen to change both.
	 */
	public final void setMaxLength(int len) {
		setMaxLen(len);
	}

	@Override
	public boolean isValid(CharSequence value) {
		// Only the length is checked, so a null value throws NullPointerException here.
		return value.length() <= maxLen;
	}

	@Override
	public CharSequence getNotPresentValue() {
		return NOT_PRESENT;
	}
}
