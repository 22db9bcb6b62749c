/*
 * A string set that ignores case: wrap turns each String into a StrWrapper whose hashCode and
 * equals ignore case, and rejects any other type.
 */
package com.pridevia.util;

import java.util.Set;

public class CaseInsensitiveSet extends LinkedIdentityHashSet {
    /**
     * Folds each lower-cased char as hash * 41 + char, wrapping on overflow; "Ab" and "aB" both
     * give 97 * 41 + 98 = 4075.
     */
    public static int caseInsensitiveHashCode(String string) {
        int hash = 0;
        for (int i = 0; i < string.length(); ++i) {
            hash = hash * 41 + Character.toLowerCase(string.charAt(i));
        }
        return hash;
    }

    //create empty set
    public CaseInsensitiveSet() {
        super();
    }

    //create empty set with given capacity
    public CaseInsensitiveSet(int initialCapacity, float loadFactor) {
        super(initialCapacity, loadFactor);
    }

    protected CaseInsensitiveSet(Set set) {
        super(set);
    }

    /**
     * Null passes through unchanged; a non-String throws IllegalArgumentException.
     */
    protected Object wrap(Object obj) {
        if (obj == null) {
            return obj;
        } else if (obj instanceof String) {
            return new StrWrapper(obj.toString());
        } else {
            throw new IllegalArgumentException("Must be String");
        }
    }

    /**
     * The hash is computed once in the constructor and returned by hashCode.
     */
    protected static class StrWrapper extends IdentityWrapper implements Comparable {
        public final int hash;

        public StrWrapper(String obj) {
            super(obj);
            hash = calcHash();
        }

        protected int calcHash() {
            return caseInsensitiveHashCode(getString());
        }

        public int hashCode() {
            return hash;
        }

        /**
         * Equal only to another StrWrapper, so a plain String never equals a wrapper.
         */
        public boolean equals(Object that) {
            if (!(that instanceof StrWrapper)) {
                return false;
            }
            return getString().equalsIgnoreCase(((StrWrapper) that).getString());
        }

        private String getString() {
            return (String) get();
        }

        /**
         * Compares without case; a non-StrWrapper argument throws ClassCastException from the
         * cast.
         */
        public int compareTo(Object that) {
            return getString().compareToIgnoreCase(((StrWrapper) that).getString());
        }
    }

}
