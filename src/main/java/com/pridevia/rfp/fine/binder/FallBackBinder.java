package com.pridevia.rfp.fine.binder;

import com.pridevia.rfp.fine.CommandRegister;
import com.pridevia.rfp.fine.FieldBinder;

/**
 * Fall back binder. Binds values set on it by calling
 * {@link CommandRegister.FallBack#addField(Object)} on the target; get is not
 * supported.
 * 
 * @see CommandRegister.FallBack
 * 
 * 
 */
public class FallBackBinder implements FieldBinder {
	FallBackBinder() {
	}

	/**
	 * Stateless and shared. Set requires a target implementing CommandRegister.FallBack and adds
	 * each value rather than replacing one.
	 */
	public static final FieldBinder INSTANCE = new FallBackBinder();

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pridevia.rfp.fine.FieldBinder#get(java.lang.Object)
	 */
	@Override
	public Object get(Object o) {
		throw new UnsupportedOperationException();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pridevia.rfp.fine.FieldBinder#set(java.lang.Object,
	 * java.lang.Object)
	 */
	@Override
	public void set(Object o, Object value) {
		((CommandRegister.FallBack) o).addField(value);
	}

}
