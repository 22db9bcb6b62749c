package com.pridevia.util.cls;

import java.lang.reflect.Modifier;

/**
 * Class name and type helpers.
 */
public class ClassUtil {
    private ClassUtil() {
    }

    public static boolean isAbstract(Class c) {
        return Modifier.isAbstract(c.getModifiers());
    }

    /**
     * The wrapper class of a primitive type; any other class is returned as it is.
     */
    public static Class getBoxClass(Class c) {
        if (!c.isPrimitive()) return c;
        if (c == int.class) return Integer.class;
        if (c == long.class) return Long.class;
        if (c == double.class) return Double.class;
        if (c == boolean.class) return Boolean.class;
        if (c == float.class) return Float.class;
        if (c == short.class) return Short.class;
        if (c == byte.class) return Byte.class;
        if (c == char.class) return Character.class;
        return Void.class;
    }

    /**
     * The package part of the class name ("" for the default package).
     */
    public static String packageName(Class c) {
        while (c.isArray()) c = c.getComponentType();
        String name = c.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(0, dot);
    }

    /**
     * The class name without its package; a nested class keeps its outer class name.
     */
    public static String pureClassName(Class c) {
        String name = c.getName();
        return name.substring(name.lastIndexOf('.') + 1);
    }
}
