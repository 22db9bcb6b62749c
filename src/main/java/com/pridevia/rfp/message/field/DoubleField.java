/*
 * Field holding a double, written in plain decimal and zero until set.
 */
package com.pridevia.rfp.message.field;

import java.math.BigDecimal;

public class DoubleField extends Field<Double> {
	public DoubleField(int field) {
		super(field, 0d);
	}

	public DoubleField(int field, double data) {
		super(field, data);
	}

	public double getValue() {
		return getObject();
	}

	public void setValue(double value) {
		setObject(value);
	}

	/**
	 * For example 1.50 is written as 1.5 and 100.0 as 100.
	 */
	@Override
	protected String objectAsString() {
		// plain decimal notation, never the exponent form
		return BigDecimal.valueOf(getObject()).stripTrailingZeros().toPlainString();
	}

	/**
	 * Surrounding spaces are trimmed first; other bad text throws NumberFormatException.
	 */
	@Override
	public void setValueString(String value) {
		setObject(Double.valueOf(value.trim()));
	}
}
