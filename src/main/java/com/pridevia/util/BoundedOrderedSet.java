/*
 * Keeps at most limit elements in insertion order. At the limit each add evicts the oldest element
 * first, so the set behaves like a first-in first-out window with fast membership tests.
 */
package com.pridevia.util;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashSet;

public class BoundedOrderedSet<T> implements Serializable {
    private int limit;
    private LinkedHashSet<T> inner;

    public BoundedOrderedSet(int limit) {
        this.limit = limit;
        inner = new LinkedHashSet<T>();
    }

    /**
     * At the limit the oldest element is dropped even when the new one is already present: with
     * limit 2 holding a then b, add(a) removes a and re-adds it, giving b then a. With limit 0
     * nothing is ever stored.
     */
    public void add(T element) {
        if (inner.size() < limit) {
            inner.add(element);
        } else {
            // evict the oldest element to make room
            Iterator<T> iterator = inner.iterator();
            if (iterator.hasNext()) {
                iterator.next();
                iterator.remove();
                inner.add(element);
            }
        }
    }

    public boolean remove(T element) {
        return inner.remove(element);
    }

    public boolean contains(T item) {
        return inner.contains(item);
    }
}
