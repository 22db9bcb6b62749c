/*
 * Maps an enum-typed property to an int or string field value through methods found on the enum
 * class. The constructor picks a read method (the enum-get option, else ordinal for INT or name
 * for STRING) and a write method (the enum-set option, else valueOf for STRING), matching each by
 * name, arity and type in resolveMethod. An INT field read by ordinal with no write method binds
 * this proxy's own getByOrdinal. get applies the read method to the enum from the wrapped binder,
 * and set converts the value with the write method before storing it there.
 */
package com.pridevia.rfp.fine.binder;

import com.pridevia.androidlog.Logger;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.fine.Field;
import com.pridevia.rfp.fine.FieldBinder;
import com.pridevia.rfp.fine.FieldType;
import com.pridevia.util.cls.ClassUtil;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Enum proxy
 * 
 * 
 */
class EnumProxy implements FieldBinder {
	private final FieldBinder binder;
	private final Field<?> field;
	private Class<Enum> enumClass;
	private Object setTaget;
	private Method getMethod;
	private Method setMethod;

	@SuppressWarnings("unchecked")
	EnumProxy(Field<?> field, FieldBinder binder, Class<Enum> t) {
		this.binder = binder;
		this.field = field;
		// A constant with a body has an anonymous subclass of its enum as its class, so one step
		// up reaches the declaring enum.
		if (!t.isEnum()) {
			t = (Class<Enum>) t.getSuperclass();
			if (t == null || !t.isEnum()) {
				throw new IllegalArgumentException("not an enum");
			}

		}
		enumClass = t;
		String getName = field.getOption("enum-get");
		if (getName == null) {
			if (field.getType() == FieldType.INT) {
				getName = "ordinal";

			} else if (field.getType() == FieldType.STRING) {
				getName = "name";
			}

		}
		if (getName != null) {
			getMethod = resolveMethod(getName, true);
			// A missing method only logs a warning; the proxy is still built.
			if (getMethod == null) {
				Logger
						.write(
								Logger.Condition.WARN,
								Localizer
										.formatInvariant(
												"Cannot find get-method %s in enum %s for field %s",
												getName, t.getName(), field));

			}
		}

		String setName = field.getOption("enum-set");
		if (setName == null && field.getType() == FieldType.STRING) {
			setName = "valueOf";
		}

		if (setName != null) {
			setMethod = resolveMethod(setName, false);
			if (setMethod == null) {
				Logger
						.write(
								Logger.Condition.WARN,
								Localizer
										.formatInvariant(
												"Cannot find set-method %s in enum %s for field %s",
												setName, t.getName(), field));

			}
		}

		// integer fields read by ordinal are set by ordinal lookup
		if (setMethod == null && field.getType() == FieldType.INT
				&& "ordinal".equals(getName)) {
			try {
				setMethod = getClass().getDeclaredMethod("getByOrdinal",
						Integer.class);

				// getByOrdinal is an instance method of this proxy, so it needs this as its
				// receiver, whereas other write methods are invoked with a null target, which
				// suits static ones such as valueOf.
				setTaget = this;
			} catch (Exception e) {
				throw new RuntimeException(getByOrdinal(0).name(), e);
			}
		}
	}

	@SuppressWarnings("unused")
	private Enum getByOrdinal(Integer t) {
		// Indexes the constant array directly, so ordinal 2 gives the third declared constant.
		return enumClass.getEnumConstants()[t];
	}

	/**
	 * Resolve method in enum
	 * 
	 * @param name
	 *            method name
	 * @param getter
	 *            true to get otherwise set
	 * @return
	 */
	private Method resolveMethod(String name, boolean getter) {
		Method returnMethod = null;
		// Value type a getter must return or a setter must take: Integer for INT, CharSequence for
		// STRING, Object otherwise.
		Class getClass = Object.class;
		switch (field.getType()) {
		case INT:
			getClass = Integer.class;
			break;
		case STRING:

			getClass = CharSequence.class;
			break;

		default:
			break;
		}
		// For a getter, the first public method with the right name and no parameters ends the
		// search, chosen or not. For a setter, one-parameter methods not returning the enum are
		// skipped, and the first that does decides by its parameter type.
		for (Method m : enumClass.getMethods()) {
			boolean isValidName = m.getName().equals(name)
					&& Modifier.isPublic(m.getModifiers());
			if (isValidName) {
				int expectedArgsCount = getter ? 0 : 1;

				if (m.getParameterTypes().length == expectedArgsCount) {

					if (getter) {

						if (isAssignableFrom(getClass, m.getReturnType())) {
							returnMethod = m;
						} else {
							break;
						}

					} else {
						if (enumClass.isAssignableFrom(m.getReturnType())) {

							if (isAssignableFrom(getClass, m
									.getParameterTypes()[0])) {
								returnMethod = m;

							} else {
								break;
							}
						} else {
							continue;
						}

					}

					break;
				}
			}

		}

		return returnMethod;
	}

	private boolean isAssignableFrom(Class a, Class b) {
		boolean isAssignableFrom = a.isAssignableFrom(b);
		if (!isAssignableFrom) {
			// A primitive type also matches when a is the class ClassUtil.getBoxClass returns for
			// it.
			isAssignableFrom = b.isPrimitive() && a == ClassUtil.getBoxClass(b);
		}
		return isAssignableFrom;
	}

	@Override
	public Object get(Object o) {
		Object t = binder.get(o);
		// A null enum gives null unless the read method is static, which is then invoked without a
		// receiver.
		if (t == null && !Modifier.isStatic(getMethod.getModifiers())) {
			return null;
		}
		try {
			return getMethod.invoke(t, (Object[]) null);
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}

	}

	@Override
	public void set(Object o, Object value) {
		try {
			// For example, valueOf with "RED" yields the RED constant, which the wrapped binder
			// then stores; checked reflection exceptions become IllegalArgumentException.
			value = setMethod.invoke(setTaget, value);
			binder.set(o, value);
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}

	}

}
