/*
 * Leaves out a value equal to the field's initial value, which the decoder restores; an absent
 * value is left out only when there is no initial value, and is otherwise written as null.
 */
package com.pridevia.rfp.fine.operator;

import com.pridevia.rfp.fine.Field;
import com.pridevia.util.Equals;

public class Default<V> extends AbstractOperator<V, V, V> {
	@Override
	protected V encodeValue(V value, V previous, Field<V> field) {
		if (field.isAbsent(value)) {
			if (field.getInitialValue() == null) {
				return skip();
			}
			return null;
		}
		if (Equals.equals(value, field.getInitialValue())) {
			return skip();
		}
		return value;
	}

	@Override
	public V decodeNotPresentValue(V dummy, Field<V> field) {
		return field.getInitialValue();
	}
}
