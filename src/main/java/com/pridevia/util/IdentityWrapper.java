/*
 * Wraps an object so that hashing and equality use its reference. Two wrappers are equal only when
 * they hold the same instance, whatever the wrapped object's own equals says. The nested iterator
 * unwraps the elements of a collection of wrappers.
 */
package com.pridevia.util;

import java.io.Serializable;

/**
 * The wrapper wraps another Object and provides identity hashCode() and
 * equals()
 */
public class IdentityWrapper implements Serializable {
    private final Object wrapped;

    /** Creates a new instance of IdentityWrapper */
    public IdentityWrapper(Object o) {
        this.wrapped = o;
    }

    public int hashCode() {
        return System.identityHashCode(wrapped);
    }

    public boolean equals(Object o) {
        return o instanceof IdentityWrapper
                && this.wrapped == ((IdentityWrapper) o).wrapped;
    }

    public Object get() {
        return wrapped;
    }

    public String toString() {
        return String.valueOf(wrapped);
    }

    public static class Iterator extends WrappedIterator {
        public Iterator(java.util.Iterator it) {
            super(it);
        }

        public Object next() {
            Object o = super.next();

            // Null elements pass through unchanged, so collections that stored a raw null still
            // iterate.
            return o != null ? ((IdentityWrapper) o).get() : o;
        }
    }
}
