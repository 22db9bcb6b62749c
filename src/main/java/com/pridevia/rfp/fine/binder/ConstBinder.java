package com.pridevia.rfp.fine.binder;

import com.pridevia.rfp.fine.Field;
import com.pridevia.rfp.fine.FieldBinder;
import com.pridevia.rfp.fine.FieldSupport;

/**
 * Binder for support for constants, support only getting value.
 * 
 * 
 */
public class ConstBinder implements FieldSupport, FieldBinder {

	private Field<?> field;

	/* (non-Javadoc)
	 * @see com.pridevia.rfp.fine.FieldSupport#setField(com.pridevia.rfp.fine.Field)
	 */
	@Override
	public void setField(Field<?> field) {
		// A field may be attached once. Attaching the same field again is allowed; a different
		// field throws IllegalStateException.
		if (this.field != null && this.field != field) {
			throw new IllegalStateException();
		}
		this.field = field;
	}

	/* (non-Javadoc)
	 * @see com.pridevia.rfp.fine.FieldBinder#get(java.lang.Object)
	 */
	@Override
	public Object get(Object o) {
		// Always the field's initial value, whatever the target; setField must have been called
		// first.
		return field.getInitialValue();
	}

	/* (non-Javadoc)
	 * @see com.pridevia.rfp.fine.FieldBinder#set(java.lang.Object, java.lang.Object)
	 */
	@Override
	public void set(Object o, Object value) {
	}

}
