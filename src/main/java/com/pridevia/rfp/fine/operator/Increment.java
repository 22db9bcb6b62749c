package com.pridevia.rfp.fine.operator;

import com.pridevia.rfp.fine.Field;
import com.pridevia.rfp.fine.fields.NumberField;

/**
 * A value is left out when it equals the previous value plus one; after an absent previous value
 * a defined value is always written.
 */
public class Increment<V extends Number> extends AbstractOperator<V, V, V> {

	@Override
	public V decodeNotPresentValue(V dummy, Field<V> field) {
		// With no previous value, the decoder falls back to the initial value.
		if (dummy == null) {
			return field.getInitialValue();
		}
		// An absent previous value has no successor, so this is allowed only for optional fields,
		// where it stays absent.
		if (field.isAbsent(dummy)) {
			if (!field.isOptional()) {
				throw new OperatorException("mandatory field %s has no initial value", field);
			}
			return dummy;
		}
		return ((NumberField<V>) field).increment(dummy);
	}

	@Override
	protected V encodeValue(V val, V prev, Field<V> field) {
		// Without a previous value, the value is always written.
		if (prev != null) {
			if (val == null) {
				// an undefined value is returned as null, so it is handled as not present
				if (!field.isOptional()) {
					throw new IllegalArgumentException();
				} else if (field.isAbsent(prev)) {
					return skip();
				} else {
					// we cannot omit field, else we will continue with incrementing
					return null;
				}
			}

			if (field.isAbsent(prev)) {
				if (val.equals(field.getInitialValue())) {
					// the decoder keeps an absent value when the field is left out, so it is written
					return val;
				}
			} else {
				if (val.equals(((NumberField<V>) field).increment(prev))) {
					return skip();
				}
			}
		}
		return val;
	}

}
