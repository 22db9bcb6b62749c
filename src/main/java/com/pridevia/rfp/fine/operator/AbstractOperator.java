/*
 * Lets operators share one encode path: a subclass's three-argument encodeValue returns either a
 * value to write or the NOT_PRESENT sentinel from skip(), and the four-argument wrapper then sets
 * the field's presence-map bit for a value, or clears it and substitutes the field's not-present
 * value for a skipped one.
 */
package com.pridevia.rfp.fine.operator;

import com.pridevia.rfp.fine.Field;
import com.pridevia.rfp.fine.codec.PresenceMap;

public abstract class AbstractOperator<V, Result, Prev> implements Operator<V, Result, Prev> {
	/**
	 * Matched only by identity in shouldSkip, so no field value can be mistaken for it.
	 */
	protected static final Object NOT_PRESENT = new Object();

	protected Result skip() {
		// we have to do this, otherwise we cannot check against not presence
		return (Result) NOT_PRESENT;
	}

	protected boolean shouldSkip(Result encoded, Field<V> field) {
		return encoded == NOT_PRESENT;
	}

	protected Result getNotPresentValue(Field<V> field) {
		return (Result) field.getNotPresentValue();
	}

	@Override
	public Result encodeValue(V value, Prev previous, Field<V> field, PresenceMap pm) {
		Result r = encodeValue(value, previous, field);
		if (shouldSkip(r, field)) {
			pm.skip(field);
			return (Result) field.getNotPresentValue();
		}
		pm.set(field);
		return r;
	}

	@Override
	public V decodeValue(Result value, Prev previous, Field<V> field) {
		return (V) value;
	}

	protected abstract Result encodeValue(V value, Prev previous, Field<V> field);

	@Override
	public boolean shouldStoreValue() {
		return true;
	}
}
