/*
 * Write-only binder that appends each value set on it to the target, which must be a Collection.
 */
package com.pridevia.rfp.fine.binder;

import com.pridevia.rfp.fine.FieldBinder;

import java.util.Collection;

public class ListBinder implements FieldBinder {
	ListBinder() {
	}

	public static final FieldBinder INSTANCE = new ListBinder();

	/* (non-Javadoc)
	 * @see com.pridevia.rfp.fine.FieldBinder#get(java.lang.Object)
	 */
	@Override
	public Object get(Object o) {
		// Reads fail every time, because values are only ever appended to the collection.
		throw new UnsupportedOperationException();
	}

	/* (non-Javadoc)
	 * @see com.pridevia.rfp.fine.FieldBinder#set(java.lang.Object, java.lang.Object)
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void set(Object o, Object value) {
		((Collection) o).add(value);
	}

}
