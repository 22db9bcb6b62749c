package com.pridevia.rfp.message.field;

import java.io.Serializable;

/**
 * A tagged value of an RFP (FIX style) message. Its text form is "tag=value".
 */
public abstract class Field<T> implements Serializable {
	private final int tag;
	private T object;

	protected Field(int tag, T object) {
		this.tag = tag;
		this.object = object;
	}

	public int getTag() {
		return tag;
	}

	public int getField() {
		return tag;
	}

	public T getObject() {
		return object;
	}

	public void setObject(T object) {
		this.object = object;
	}

	/**
	 * The value as it is written on the wire.
	 */
	protected String objectAsString() {
		return String.valueOf(object);
	}

	/**
	 * Reads the wire text into this field's value.
	 */
	public abstract void setValueString(String value);

	public String getValueString() {
		return objectAsString();
	}

	@Override
	public String toString() {
		return tag + "=" + objectAsString();
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Field)) {
			return false;
		}
		Field<?> f = (Field<?>) o;
		return tag == f.tag && (object == null ? f.object == null : object.equals(f.object));
	}

	@Override
	public int hashCode() {
		return tag * 31 + (object == null ? 0 : object.hashCode());
	}
}
