/*
 * 64-bit integer field that parses strings and supports increment and addition.
 */
package com.pridevia.rfp.fine.fields;

import com.pridevia.rfp.fine.FieldType;

public class LongField extends NumberField<Long> {
	public LongField() {
		super(FieldType.LONG);
	}

	@Override
	protected Long createNumber(String s) {
		return Long.valueOf(s);
	}

	@Override
	public Long increment(Long value) {
		// Same wrap rule as IntegerField: the maximum rolls over to the minimum, or to 0 when no
		// minimum is set.
		if (value.equals(getMax())) {
			final Long min = getMin();
			return min == null ? Long.valueOf(0) : min;
		}
		return value + 1L;
	}

	@Override
	public Long sum(Long value1, Long value2) {
		return value1 + value2;
	}
}
