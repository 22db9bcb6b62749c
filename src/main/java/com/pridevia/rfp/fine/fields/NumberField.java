/*
 * Base for numeric fields that keeps optional inclusive bounds parsed by each subclass from
 * strings and checks values against them. Arithmetic operations throw FineException here, and
 * subclasses override the ones they support.
 */
package com.pridevia.rfp.fine.fields;

import com.pridevia.rfp.fine.Field;
import com.pridevia.rfp.fine.FieldType;
import com.pridevia.rfp.fine.FineException;

public abstract class NumberField<V extends Number> extends Field<V> {
	/**
	 * Bounds are null when unset, meaning no limit on that side.
	 */
	V min;
	V max;
	protected NumberField(FieldType t) {
		super(t);
	}

	public void setMin(String v) {
		assertConfigurable();
		// The string is parsed by the subclass, so a malformed value fails with that subclass's
		// parse error.
		min = createNumber(v);
	}

	public void setMax(String v) {
		assertConfigurable();
		max = createNumber(v);
	}

	public V getMax() {
		return max;
	}

	public V getMin() {
		return min;
	}

	@Override
	final protected V parseValue(String s) {
		return createNumber(s);
	}

	protected abstract V createNumber(String s);

	@SuppressWarnings("unchecked")
	@Override
	public boolean isValid(V value) {
		// Null passes only for nullable fields; otherwise both bounds are inclusive, so with min 1
		// and max 10, 0 fails and 10 passes.
		if (value == null) return isNullable();
		if (!(min == null || ((Comparable<V>) min).compareTo(value) <= 0)) return false;
		if (!(max == null || ((Comparable<V>) max).compareTo(value) >= 0)) return false;
		return true;
	}

	/**
	 * increment value
	 *
	 * @param value old value
	 * @return incremented value
	 */
	public V increment(V value) {
		throw new FineException("unsupport operation for field %s", this);
	}

	/**
	 * sum values
	 */
	public V sum(V value1, V value2) {
		throw new FineException("unsupport operation for field %s", this);
	}
	/**
	 * subtract value2 from value1
	 */
	public V subtract(V value1, V value2) {
		throw new FineException("unsupport operation for field %s", this);
	}
}
