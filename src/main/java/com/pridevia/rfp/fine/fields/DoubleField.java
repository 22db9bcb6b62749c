/*
 * Double decimal field that parses from strings and supports addition and subtraction.
 */
package com.pridevia.rfp.fine.fields;

import com.pridevia.rfp.fine.FieldType;

public class DoubleField extends DecimalField<Double> {
	/**
	 * Returned by getNotPresentValue as the marker for a value that is absent.
	 */
	public static final Double NOT_PRESENT = (double) Double.doubleToRawLongBits(Math.sqrt(-111));

	public DoubleField() {
		super(FieldType.DOUBLE);
	}

	@Override
	protected Double createNumber(String s) {
		return Double.valueOf(s);
	}

	@Override
	public Double getNotPresentValue() {
		return NOT_PRESENT;
	}

	@Override
	public Double sum(Double value1, Double value2) {
		// Operands are unboxed, so a null operand throws NullPointerException.
		return value1 + value2;
	}

	@Override
	public Double subtract(Double value1, Double value2) {
		return value1 - value2;
	}
}
