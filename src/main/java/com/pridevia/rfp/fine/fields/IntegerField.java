/*
 * 32-bit integer field that parses strings and supports increment and addition, boxing results
 * through IntegerProvider.
 */
package com.pridevia.rfp.fine.fields;

import com.pridevia.rfp.fine.FieldType;
import com.pridevia.util.IntegerProvider;

/**
 * 32-bit integer fields
 */
public class IntegerField extends NumberField<Integer> {
	public IntegerField() {
		super(FieldType.INT);
	}

	@Override
	protected Integer createNumber(String s) {
		return Integer.valueOf(s);
	}

	/**
	 * Boxes through IntegerProvider instead of Integer.valueOf.
	 */
	public static Integer get(int value) {
		return IntegerProvider.get(value);
	}

	@Override
	public Integer increment(Integer value) {
		// Reaching the maximum wraps to the minimum, or to 0 when no minimum is set; with no
		// maximum the equals check is always false, and int overflow wraps past Integer.MAX_VALUE.
		if (value.equals(getMax())) {
			final Integer min = getMin();
			return min == null ? Integer.valueOf(0) : min;
		}
		return get(value.intValue() + 1);
	}

	@Override
	public Integer sum(Integer value1, Integer value2) {
		// Addition uses int arithmetic, so overflow wraps silently.
		return get(value1.intValue() + value2.intValue());
	}
}
