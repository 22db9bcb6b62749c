/*
 * Implements the array copy and the TreeSet neighbour lookups using only reflection,
 * System.arraycopy and the SortedSet tailSet/headSet views, keeping no state between calls.
 */
package com.pridevia.indicators.util;

import java.lang.reflect.Array;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

public class AndroidSurrogates extends Surrogates {
    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] arraysCopyOf(T[] original, int newLength) {
        // Uses the runtime component type so the copy has the same element class as the original:
        // a String[] yields a String[], not an Object[].
        Class<T> cl = (Class<T>) original.getClass().getComponentType();
        T[] copy = (T[]) Array.newInstance(cl, newLength);
        // Copies only the shorter length, so growing pads the copy with nulls and shrinking
        // truncates it.
        int len = Math.min(original.length, newLength);
        System.arraycopy(original,0,copy,0,len);
        return copy;
    }

    @Override
    public <Entry> Entry higher(TreeSet<Entry> set, Entry element) {
        SortedSet<Entry> tail = set.tailSet (element);
        // tailSet includes the element when present; when it is absent, the tail's first entry is
        // already strictly greater, e.g. set {1,3,5} with element 2 gives 3.
        if (!set.contains(element)) return tail.isEmpty() ? null : tail.first();
        // The element is present and heads the tail, so the answer is the second entry; for
        // {1,3,5} and 5 the tail holds only 5, giving null.
        if (tail.size()<=1) return null;
        Iterator<Entry> itr = tail.iterator();
        itr.next();
        return itr.next();
    }

    @Override
    public <Entry> Entry lower(TreeSet<Entry> set, Entry element) {
        SortedSet<Entry> tail = set.headSet (element);
        // headSet excludes the element itself, so any entry present is a candidate
        if (tail.isEmpty()) return null;
        return tail.last();
    }

}
