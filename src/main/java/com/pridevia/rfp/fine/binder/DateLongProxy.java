/*
 * Converts between a Date value and a long millisecond property on the wrapped binder, in both
 * directions.
 */
package com.pridevia.rfp.fine.binder;

import com.pridevia.rfp.fine.FieldBinder;

import java.util.Date;

class DateLongProxy implements FieldBinder {
	private final FieldBinder binder;

	public DateLongProxy(FieldBinder binder) {
		super();
		this.binder = binder;
	}

	@Override
	public Object get(Object t) {
		Number value = (Number) binder.get(t);
		return new Date(value.longValue());
	}

	@Override
	public void set(Object t, Object value) {
		// Stores the Date's milliseconds since the epoch.
		Long longValue = Long.valueOf(((Date) value).getTime());
		binder.set(t, longValue);
	}
}
