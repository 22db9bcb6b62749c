/*
 * Finds a bean property's read and write methods by reflection, either from the property name or
 * from explicit method names, and reports the property's type from them. Both constructors reject
 * a null or empty name and rely on one search, findMethod, over the class's public instance
 * methods. When a read method is known, the write method must take exactly the type it returns.
 */
package com.pridevia.java.beans;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * The read and write methods of one bean property, found by their names: getX (isX for a boolean)
 * and setX by default.
 */
public class PropertyDescriptor {
    private final String name;
    private final Method readMethod;
    private final Method writeMethod;

    /**
     * Needs both accessors: isName or getName, and setName.
     */
    public PropertyDescriptor(String propertyName, Class<?> beanClass) throws IntrospectionException {
        if (propertyName == null || propertyName.length() == 0) {
            throw new IntrospectionException("bad property name");
        }
        this.name = propertyName;
        // Only the first letter is upper-cased: for "active" this gives "Active", so the lookups
        // are isActive, getActive and setActive.
        String cap = Character.toUpperCase(propertyName.charAt(0)) + propertyName.substring(1);
        Method read = findMethod(beanClass, "is" + cap, 0, null);
        // An isX method counts only when it returns boolean or Boolean; otherwise getX is tried,
        // so an isCount returning int is passed over in favour of getCount.
        if (read == null || (read.getReturnType() != boolean.class && read.getReturnType() != Boolean.class)) {
            read = findMethod(beanClass, "get" + cap, 0, null);
        }
        if (read == null) {
            throw new IntrospectionException("Method not found: is" + cap);
        }
        // The setter must take exactly the getter's return type: beside an int getX(), a
        // setX(long) is not matched and the constructor throws.
        Method write = findMethod(beanClass, "set" + cap, 1, read.getReturnType());
        if (write == null) {
            throw new IntrospectionException("Method not found: set" + cap);
        }
        this.readMethod = read;
        this.writeMethod = write;
    }

    /**
     * A null method name means the property has no such accessor; a given name must be found.
     */
    public PropertyDescriptor(String propertyName, Class<?> beanClass, String readMethodName, String writeMethodName)
            throws IntrospectionException {
        if (propertyName == null || propertyName.length() == 0) {
            throw new IntrospectionException("bad property name");
        }
        this.name = propertyName;
        Method read = null;
        if (readMethodName != null) {
            read = findMethod(beanClass, readMethodName, 0, null);
            if (read == null) {
                throw new IntrospectionException("Method not found: " + readMethodName);
            }
        }
        Method write = null;
        if (writeMethodName != null) {
            // With no read method, the setter is matched by its name and single parameter alone,
            // whatever the parameter's type.
            write = findMethod(beanClass, writeMethodName, 1, read != null ? read.getReturnType() : null);
            if (write == null) {
                throw new IntrospectionException("Method not found: " + writeMethodName);
            }
        }
        this.readMethod = read;
        this.writeMethod = write;
    }

    /**
     * A public method with the name and parameter count; with a type given, a one-parameter method
     * must take exactly that type.
     */
    private static Method findMethod(Class<?> c, String methodName, int params, Class<?> paramType) {
        // getMethods includes inherited public methods; the first method that passes every check
        // is returned.
        for (Method m : c.getMethods()) {
            if (!m.getName().equals(methodName) || m.getParameterTypes().length != params
                    || Modifier.isStatic(m.getModifiers())) {
                continue;
            }
            // A zero-parameter candidate must return a value, so a void isX() or getX() is
            // skipped.
            if (params == 0 && m.getReturnType() == void.class) {
                continue;
            }
            if (paramType != null && m.getParameterTypes()[0] != paramType) {
                continue;
            }
            return m;
        }
        return null;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }

    public Method getReadMethod() {
        return readMethod;
    }

    public Method getWriteMethod() {
        return writeMethod;
    }

    public Class<?> getPropertyType() {
        // The read method's return type wins; the type is null only when neither accessor was
        // named.
        if (readMethod != null) {
            return readMethod.getReturnType();
        }
        return writeMethod != null ? writeMethod.getParameterTypes()[0] : null;
    }
}
