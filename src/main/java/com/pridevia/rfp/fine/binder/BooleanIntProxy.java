/*
 * Presents a boolean property as an integer: reads give 1 for Boolean.TRUE and 0 otherwise, and
 * writes store false for null or zero, true for anything else.
 */
package com.pridevia.rfp.fine.binder;

import com.pridevia.rfp.fine.FieldBinder;
import com.pridevia.util.IntegerProvider;

class BooleanIntProxy implements FieldBinder {
	final FieldBinder binder;

	public BooleanIntProxy(FieldBinder binder) {
		super();
		this.binder = binder;
	}

	@Override
	public Object get(Object o) {
		// A null target yields zero without calling the wrapped binder.
		if (o == null) {
			return IntegerProvider.ZERO;
		} else {
			Object v = binder.get(o);
			return Boolean.TRUE.equals(v) ? 1 : 0;
		}
	}

	@Override
	public void set(Object o, Object value) {
		binder.set(
				o,
				value == null || IntegerProvider.ZERO.equals(value) ? Boolean.FALSE
						: Boolean.TRUE);
	}
}
