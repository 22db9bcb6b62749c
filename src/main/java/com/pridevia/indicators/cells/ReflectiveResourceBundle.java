/*
 * Serves localized strings by reading the public static fields of a class chosen at class load.
 * That class is the one named by a system property, otherwise a fixed fallback class, otherwise
 * none. A lookup that cannot be served returns the key itself.
 */
package com.pridevia.indicators.cells;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Resource bundle reading its strings from the public static fields of a class.
 */
class ReflectiveResourceBundle extends ResourceBundle {

    static ReflectiveResourceBundle instance;

    static {
        String className = System.getProperty("com.pridevia.LocalizationClass");
        // If the named class cannot be found, the static initializer throws, so the first use of
        // the bundle fails instead of falling back.
        if (className != null) {
            try {
                instance = new ReflectiveResourceBundle(Class.forName(className));
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        } else {
            Class<?> clazz = null;
            try {
                clazz = Class.forName("com.icm.localize");
            } catch (ClassNotFoundException e) {
                // ignore; the keys themselves are used then
            }
            // Without a class, the no-argument instance has no keys and each lookup echoes its
            // key.
            if (clazz == null) {
                instance = new ReflectiveResourceBundle();
            } else {
                instance = new ReflectiveResourceBundle(clazz);
            }
        }
    }

    private final Vector<String> keys;
    private Class<?> targetClass;

    ReflectiveResourceBundle() {
        keys = new Vector<String>(0);
    }

    ReflectiveResourceBundle(Class<?> targetClass) {
        this.targetClass = targetClass;
        Field[] fields = targetClass.getFields();
        keys = new Vector<String>(1024);
        for (Field field : fields) {
            int modifiers = field.getModifiers();
            // Only public static fields become keys, because their values are read with a null
            // instance.
            if (!Modifier.isPublic(modifiers) || !Modifier.isStatic(modifiers)) {
                continue;
            }
            String name = field.getName();
            keys.add(name);
        }
    }

    @Override
    public Enumeration<String> getKeys() {
        return keys.elements();
    }

    @Override
    protected Object handleGetObject(String key) {
        if (targetClass == null) {
            return key;
        }
        try {
            // A missing field, a non-String value or an access error lands in the catch and
            // returns the key.
            return (String) targetClass.getField(key).get(null);
        } catch (Exception e) {
            return key;
        }
    }
}
