package com.pridevia.rfp.fine.binder;

import com.pridevia.rfp.fine.FieldBinder;
import com.pridevia.rfp.fine.Item;

import java.util.Map;

/**
 * Binds to a map with key defined by the field binding name
 * 
 * 
 */
public class MapBinder implements FieldBinder {
	private final Item field;

	public MapBinder(Item field) {
		this.field = field;
	}

	/* (non-Javadoc)
	 * @see com.pridevia.rfp.fine.FieldBinder#get(java.lang.Object)
	 */
	@Override
	@SuppressWarnings("unchecked")
	public Object get(Object o) {

		// The key is the binding name. A missing key and a key mapped to null both read as null,
		// and set replaces any earlier value.
		return ((Map) o).get(field.getBindingName());
	}

	/* (non-Javadoc)
	 * @see com.pridevia.rfp.fine.FieldBinder#set(java.lang.Object, java.lang.Object)
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void set(Object o, Object value) {
		((Map) o).put(field.getBindingName(), value);
	}

	

}
