/*
 * Resolves a getter and setter for one item on a target class by reflection, then invokes them to
 * read and write that property on instances. The constructor walks up the class hierarchy for the
 * declared field named by the item's binding name and builds a property descriptor for it. When
 * adders are allowed it can fall back to an add-prefixed setter, also trying the name without a
 * trailing s. Construction fails unless at least one accessor is found, and get and set wrap any
 * reflection failure in IllegalArgumentException.
 */
package com.pridevia.rfp.fine.binder;

import android.util.Log;

import com.pridevia.java.beans.IntrospectionException;
import com.pridevia.java.beans.PropertyDescriptor;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.fine.FieldBinder;
import com.pridevia.rfp.fine.Item;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Bean binder that uses standard JavaBeans introspection to resolve the getter
 * and setter for a field. The declared field is looked up by binding name in
 * the class and its superclasses; if allowed, add-methods (add[Name]) are
 * resolved as setters.
 * 
 */
public class BeanBinder implements FieldBinder {
	private final Method getMethod;
	private final Method setMethod;
	private final Item field;

	/**
	 * Creates binder based on field introspection without resolving adder
	 * methods.
	 * 
	 * @param field
	 * @param c
	 */
	public BeanBinder(Item field, Class c) {
		this(field, c, false);
	}

	/**
	 * Creates binder based on field introspection. Throws illegal argument
	 * exception if the proper methods to bind field are not found
	 * 
	 * @param field
	 * @param c
	 *            target class
	 * @param allowAdder
	 *            if true resolve adder methods as setters, (add[FieldName])
	 */
	public BeanBinder(Item field, Class c, boolean allowAdder) {
		this.field = field;
		PropertyDescriptor descriptor = null;
		try {
			Class lookUp = c;
			// The loop stops at the first class that declares the field, or at Object; a missing
			// field is only logged. The descriptor is built against c, not lookUp, so the field
			// may sit in a superclass while its accessors are resolved on c.
			while (descriptor == null && lookUp != Object.class) {
				try {
					descriptor = createDescriptor(c,
							lookUp.getDeclaredField(field.getBindingName()));
				} catch (SecurityException e) {
					Log.d("exce", "Binder error " + e.getMessage());
					
				} catch (NoSuchFieldException e) {
					Log.d("BeanBinder", "Exce " + e.getMessage());
				}
				
			
				lookUp = lookUp.getSuperclass();

			}

		} catch (IntrospectionException e) {
			throw new IllegalArgumentException(e);
		}
		String bindName = null;
		Method setMethod = null;
		Method getMethod = null;
		if (descriptor != null) {

			setMethod = descriptor.getWriteMethod();
			getMethod = descriptor.getReadMethod();
			// Only a read-only property gets an adder lookup: getter getItems gives Items and
			// addItems is sought, and isActive gives Active.
			if (allowAdder && getMethod != null && setMethod == null) {
				bindName = getMethod.getName();
				if (bindName.startsWith("get")) {
					bindName = bindName.substring(3);
				} else if (bindName.startsWith("is")) {
					bindName = bindName.substring(2);
				}
				// Whatever happens here, bindName stays set, so the block below runs again under
				// the binding name and may replace or keep this setter.
				try {
					setMethod = new PropertyDescriptor(descriptor.getName(), c,
							null, "add" + bindName ).getWriteMethod();
					
				} catch (IntrospectionException e) {
					Log.d("BeanBinder", "Exce1 " + e.getMessage());
					
				
				}
			}

		} else {
			// With no field found an adder can still be bound, while getMethod stays null: binding
			// name items becomes Items, so addItems is tried, then addItem.
			if (allowAdder) {
				bindName = field.getBindingName();
				if (bindName != null && bindName.length() != 0) {
					bindName = bindName.substring(0, 1).toUpperCase(Locale.ENGLISH)
							+ bindName.substring(1);
				} else {
					bindName = null;
				}
			} else {
				bindName = null;
			}
		}
		if (bindName != null) {

			try {
				setMethod = new PropertyDescriptor(field.getBindingName(), c,
						null, "add" + bindName ).getWriteMethod();

			} catch (IntrospectionException e) {
				Log.d("BeanBinder", "Exce2 " + e.getMessage());
				
				// retry with the singular form of the name
				if (bindName.endsWith("s")) {
					try {
						setMethod = new PropertyDescriptor(field.getBindingName(), c,
								null, "add" + bindName.substring(0  , bindName.length() -1 ))
								.getWriteMethod();

					} catch (IntrospectionException e1) {	
						Log.d("BeanBinder", "Exce3 " + e1.getMessage());
						
						
					}
				}
			}
		}
		this.setMethod = setMethod;
		this.getMethod = getMethod;
		// A binder that only reads or only writes is accepted; canGet and canSet tell the two
		// apart.
		if (this.getMethod == null && this.setMethod == null) {
			throw new IllegalArgumentException(Localizer.formatInvariant(
					"Field %s cannot be bound in class %s", field.getName(), c
							.getName()));
		}
	}

	/**
	 * Tries the standard bean accessors first, and for a boolean or Boolean field retries with
	 * explicit isName and setName. Returns null when neither works, which lets the constructor
	 * keep climbing the hierarchy.
	 */
	private PropertyDescriptor createDescriptor(Class c, Field propertyField)
			throws IntrospectionException {
		PropertyDescriptor descriptor = null;
		try {
			descriptor = new PropertyDescriptor(propertyField.getName(), c);
			
		} catch (IntrospectionException e) {
			Log.d("exce", "Binder error " + e.getMessage());
			
			String name = capitalize(propertyField.getName());
			if (propertyField.getType() == Boolean.TYPE
					|| propertyField.getType() == Boolean.class) {
				try {
					descriptor = new PropertyDescriptor(propertyField.getName(),
							c, "is" + name, "set" + name);
				
				} catch (IntrospectionException e1) {
					Log.d("BeanBinder", "Exce4 " + e1.getMessage());
					
				
				}
								
			}

		}
		return descriptor;
	}

	/**
	 * Upper-cases only the first character with the English locale, so counter becomes Counter;
	 * null and empty input come back unchanged.
	 */
	static String capitalize(String s) {
		if (s != null && s.length() != 0) {
			s = s.substring(0, 1).toUpperCase(Locale.ENGLISH)
					+ s.substring(1);
		}
		return s;
	}

	@Override
	public Object get(Object o) {
		Object res;
		try {
			// Any failure, including an exception thrown inside the getter, comes back as an
			// IllegalArgumentException wrapping the cause.
			res = getMethod.invoke(o, (Object[]) null);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		return res;
	}

	@Override
	public void set(Object o, Object value) {
		try {
			setMethod.invoke(o, value);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

	public boolean canGet() {

		return getMethod != null;
	}

	public boolean canSet() {

		return setMethod != null;

	}

	/**
	 * Prefers the getter's return type, otherwise the setter's first parameter type, so an adder
	 * addItem(Item) gives Item.
	 */
	public Class getType() {
		return getMethod != null ? getMethod.getReturnType() : setMethod != null ? setMethod
				.getParameterTypes()[0]
				: null;

	}
}
