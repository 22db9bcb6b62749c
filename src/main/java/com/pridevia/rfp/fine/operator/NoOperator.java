/*
 * Writes every value as given and always marks the field present; a missing field decodes to its
 * not-present value.
 */
package com.pridevia.rfp.fine.operator;

import com.pridevia.rfp.fine.Field;

public class NoOperator<V> extends AbstractOperator<V, V, V> {

	@Override
	public V decodeNotPresentValue(V dummy, Field<V> field) {
		return field.getNotPresentValue();
	}

	@Override
	protected V encodeValue(V value, V previous, Field<V> field) {
		return value;
	}

}
