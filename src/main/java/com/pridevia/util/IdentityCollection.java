/*
 * Collection view whose add and remove match elements by reference. Each non-null element is
 * stored in the given underlying collection wrapped in an IdentityWrapper, and iteration unwraps
 * it again.
 */
package com.pridevia.util;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

public class IdentityCollection extends AbstractCollection {
    protected final Collection underlying;

    public IdentityCollection(Collection underlying) {
        this.underlying = underlying;
    }

    public int size() {
        return underlying.size();
    }

    protected Object wrap(Object o) {
        return o == null ? o : new IdentityWrapper(o);
    }

    public boolean add(Object o) {
        return underlying.add(wrap(o));
    }

    public boolean remove(Object o) {
        // Wrapping the argument makes removal find only the wrapper around that same instance.
        // Null is passed through unwrapped.
        return underlying.remove(wrap(o));
    }

    public Iterator iterator() {
        return new IdentityWrapper.Iterator(underlying.iterator());
    }
}
