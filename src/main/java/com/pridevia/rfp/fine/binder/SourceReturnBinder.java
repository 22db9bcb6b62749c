package com.pridevia.rfp.fine.binder;

import com.pridevia.rfp.fine.FieldBinder;

/**
 * Binder returning the source object itself.
 * <ul>
 * <li>Supports get method, which returns the given object</li>
 * <li>Does not support set (will throw target exception)</li>
 * </ul>
 * 
 * 
 */
public final class SourceReturnBinder implements FieldBinder {
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pridevia.rfp.fine.FieldBinder#set(java.lang.Object,
	 * java.lang.Object)
	 */
	@Override
	public void set(Object o, Object value) {
		// TargetException extends UnsupportedOperationException, so handlers catching that type
		// also catch this.
		throw new TargetException();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pridevia.rfp.fine.FieldBinder#get(java.lang.Object)
	 */
	@Override
	public Object get(Object o) {
		// Returns the target itself, null included, so a field can be bound to the whole object.
		return o;
	}

	public static class TargetException extends UnsupportedOperationException {

	}
}
