/*
 * Set that compares elements by reference. Each non-null element is stored in a backing set
 * wrapped in an IdentityWrapper, and add, remove and contains wrap their argument the same way
 * before delegating. With the default LinkedHashSet backing, iteration follows insertion order
 * from oldest to newest and unwraps each element.
 */
package com.pridevia.util;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class LinkedIdentityHashSet extends AbstractSet {
    protected final Set underlying;

    public LinkedIdentityHashSet() {
        this(new LinkedHashSet());
    }

    public LinkedIdentityHashSet(int initialCapacity, float loadFactor) {
        this(new LinkedHashSet(initialCapacity, loadFactor));
    }

    /**
     * The backing set must start empty, since elements already in it would not be wrappers and
     * would break identity lookups.
     */
    protected LinkedIdentityHashSet(Set underlying) {
        if (!underlying.isEmpty())
            throw new IllegalArgumentException(
                    "underlying set must be empty");

        this.underlying = underlying;
    }

    protected Object wrap(Object o) {
        return o == null ? o : new IdentityWrapper(o);
    }

    public boolean add(Object o) {
        o = wrap(o);

        return underlying.add(o);
    }

    public boolean remove(Object o) {
        o = wrap(o);

        return underlying.remove(o);
    }

    public boolean contains(Object o) {
        o = wrap(o);

        return underlying.contains(o);
    }

    public void clear() {
        underlying.clear();
    }

    public int size() {
        return underlying.size();
    }

    public Iterator iterator() {
        return new IdentityWrapper.Iterator(underlying.iterator());
    }
}
