/*
 * Reflection helpers that call no-argument methods, read public fields and build objects from a
 * string. Class names are loaded through the given loader or, when it is null, through the current
 * thread's context class loader. Each public helper passes any reflection failure on to its caller
 * as Exception.
 */
package com.pridevia.util.cls;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class ReflectGetter extends PureStatic {
	protected static final Class[] EMPTY_METH = new Class[0];

	protected static final Object[] EMPTY_PARAM = new Object[0];

	private static final Class[] STRING_CONSTRUCTOR = new Class[] { "".getClass() };

	protected ReflectGetter() {
		super();
	}

	/**
	 * Finds only public methods, inherited ones included, that take no parameters.
	 */
	private static Method getMethod(Class clazz, String name) throws NoSuchMethodException {
		return clazz.getMethod(name, EMPTY_METH);
	}

	private static Class resovleClass(String clazz, ClassLoader clsLoader) throws ClassNotFoundException {
		if (clsLoader == null) {
			clsLoader = Thread.currentThread().getContextClassLoader();
		}
		return clsLoader.loadClass(clazz);
	}

	/** Call static method. */
	public static Object staticGet(String clazz, String getter, ClassLoader clsLoader) throws Exception {
		Class cls = resovleClass(clazz, clsLoader);
		Method m = getMethod(cls, getter);
		// A null target works only for static methods; for an instance method, invoke throws
		// NullPointerException.
		Object res = m.invoke(null, EMPTY_PARAM);
		return res;
	}

	/** Call non static method for given object. */
	public static Object objectGet(Object object, String getter) throws Exception {
		// The lookup uses the runtime class, so a public no-argument method declared by a subclass
		// is found too.
		Method m = getMethod(object.getClass(), getter);
		Object res = m.invoke(object, EMPTY_PARAM);
		return res;
	}

	/** Return public field for object. */
	public static Object fieldGet(Object object, String field) throws Exception {
		return object.getClass().getField(field).get(object);
	}

	/** Call non static method for newly created class instance. */
	public static Object newInstanceGet(String clazz, String getter, ClassLoader clsLoader) throws Exception {
		Class cls = resovleClass(clazz, clsLoader);
		// Needs an accessible no-argument constructor, or newInstance throws.
		Object obj = cls.newInstance();
		return objectGet(obj, getter);
	}

	/** @return Created object that accept string constructor. */
	public static Object newInstanceString(Class clazz, String param) throws Exception {
		// Needs a public constructor that takes exactly one String.
		Constructor constr = clazz.getConstructor(STRING_CONSTRUCTOR);
		Object res = constr.newInstance(param);
		return res;
	}

	/** Use static method with name valueOf that acepts string for convertion. */
	public static Object valueOf(Class clazz, String param) throws Exception {
		// valueOf must be public and take one String; it is invoked with a null target, so it has
		// to be static.
		Method m = clazz.getMethod("valueOf", STRING_CONSTRUCTOR);
		Object res = m.invoke(null, new Object[] { param });
		return res;
	}

}
