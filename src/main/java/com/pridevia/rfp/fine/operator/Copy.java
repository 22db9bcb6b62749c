/*
 * Leaves a value out when it equals the previous one, or when the previous is the field's
 * not-present value and the value equals the initial value; decoding a missing value repeats the
 * previous one.
 */
package com.pridevia.rfp.fine.operator;

import com.pridevia.rfp.fine.Field;
import com.pridevia.util.Equals;

public class Copy<V> extends AbstractOperator<V, V, V> {
	@Override
	protected V encodeValue(V value, V previous, Field<V> field) {
		if (Equals.equals(value, previous)) {
			return skip();
		}
		if (field.getNotPresentValue() == previous
				&& Equals.equals(value, field.getInitialValue())) {
			return skip();
		}
		return value;
	}

	@Override
	public V decodeNotPresentValue(V dummy, Field<V> field) {
		return dummy;
	}
}
