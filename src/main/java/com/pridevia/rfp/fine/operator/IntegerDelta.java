/*
 * Sends the difference from the previous value, or the value whole when no present previous
 * exists, and decoding adds it back; encodeValue never calls skip, so the field is always marked
 * present and decodeNotPresentValue throws.
 */
package com.pridevia.rfp.fine.operator;

import com.pridevia.rfp.fine.Field;
import com.pridevia.rfp.fine.fields.NumberField;

public class IntegerDelta<V extends Number> extends AbstractOperator<V, V, V> {
	@Override
	public V decodeValue(V val, V prev, Field<V> field) {
		if (val == null) {
			return prev;
		}
		if (prev != null && !field.isAbsent(prev)) {
			return ((NumberField<V>) field).sum(val, prev);
		}
		return val;
	}

	@Override
	protected V encodeValue(V val, V prev, Field<V> field) {

		if (field.isAbsent(val)) {
			return null;
		}
		if (prev != null && !field.isAbsent(prev)) {
			return ((NumberField<V>) field).subtract(val, prev);
		}
		return val;
	}

	@Override
	public V decodeNotPresentValue(V dummy, Field<V> field) {
		throw new OperatorException("IntegerDelta must always have a value for %s", field);
	}

}
