package com.pridevia.util;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

/**
 * A set kept as the key set of the map that a subclass creates, so the map decides how elements
 * are compared and held.
 */
public abstract class MapToSet extends AbstractSet {
    private static final Object PRESENT = Boolean.TRUE;

    protected transient Map map;

    protected MapToSet() {
        this(11);
    }

    protected MapToSet(int initialCapacity) {
        map = createMap(initialCapacity);
    }

    protected abstract Map createMap(int initialCapacity);

    public Iterator iterator() {
        return map.keySet().iterator();
    }

    public int size() {
        return map.size();
    }

    public boolean isEmpty() {
        return map.isEmpty();
    }

    public boolean contains(Object o) {
        return map.containsKey(o);
    }

    public boolean add(Object o) {
        return map.put(o, PRESENT) == null;
    }

    public boolean remove(Object o) {
        return map.remove(o) == PRESENT;
    }

    public void clear() {
        map.clear();
    }
}
