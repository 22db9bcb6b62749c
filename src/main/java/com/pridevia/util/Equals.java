/*
 * Null-tolerant equality and hash helpers: equals treats two nulls as equal and a null first
 * argument as unequal to anything else, and otherwise delegates to o1.equals. safeEquals also
 * returns false when equals throws.
 */
package com.pridevia.util;

public class Equals {
    public static final Object NULL = void.class;

    private Equals() {
    }

    public static boolean equals(Object o1, Object o2) {
        if (o1 == o2) return true;
        if (o1 == null) return false;

        return o1.equals(o2);
    }

    @SuppressWarnings({"EqualsWhichDoesntCheckParameterClass"})
    public static boolean safeEquals(Object o1, Object o2) {
        if (o1 == o2) return true;
        if (o1 == null) return false;

        try {
            return o1.equals(o2);
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * A null array hashes to -3; nested arrays are hashed recursively. Example: {Integer 1, null}
     * gives 31 * (31 * 1 + 1) + 0 = 992.
     */
    public static int hashCode(Object[] data) {
        if (data == null) return -3;

        int result = 1;
        for (int i = 0; i < data.length; i++) {
            Object o = data[i];
            result = 31 * result + (o instanceof Object[] ? hashCode((Object[]) o) : (o != null ? o.hashCode() : 0));
        }

        return result;
    }

    private static int hash(Object o1) {
        return o1 != null ? o1.hashCode() : 0;
    }

    public static int hashCode(Object o1, Object o2, Object o3) {
        // XOR makes the result the same when o1 and o2 are swapped.
        return (hash(o1) ^ hash(o2)) + hash(o3);
    }
}
