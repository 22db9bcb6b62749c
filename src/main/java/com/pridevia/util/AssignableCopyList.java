/*
 * A reusable random-access list whose contents are replaced wholesale by copy() from any
 * collection, reusing its backing array when it is big enough. It is read-only apart from copy and
 * clear.
 */
package com.pridevia.util;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

public class AssignableCopyList extends AbstractList implements RandomAccess {
    private Object[] elements;
    private int size;
    private int copyCount;

    public AssignableCopyList() {
        this(16);
    }

    public AssignableCopyList(int capacity){
        elements = new Object[capacity];
    }

    public AssignableCopyList(Collection collection) {
        // Capacity is at least 128 even for a small source collection.
        this(Math.max(collection.size(), 128));
        copy(collection);
    }

    /**
     * Replaces the contents with the collection's elements in iteration order. When the array is
     * too small it grows to the larger of size and 1.5 times the old length; a 16-slot array
     * copying 20 items gets max(20, 24) = 24 slots.
     */
    public void copy(Collection collection){
        int size = collection.size();
        this.size = size;
        if(elements.length < size){
            int newCapacity = Math.max(size, elements.length * 3 / 2);
            elements = new Object[newCapacity];
            copyCount = 0;
        } else {
            // periodically clear stale references beyond the current size
            if(++copyCount % 256 == 0 && size < elements.length){
                Arrays.fill(elements, size, elements.length, null);
            }
        }
        int index = 0;
        for (Object o : collection) {
            elements[index] = o;
            index++;
        }
    }

    public Object get(int index) {
        if(index < 0 || index >= size){
            throw new IndexOutOfBoundsException("index: " + index + " size=" + size);
        }
        return elements[index];
    }

    public int size() {
        return size;
    }

    /**
     * Only resets size; old references stay in the array until a later periodic clear or a
     * reallocation.
     */
    public void clear() {
        size = 0;
    }
}
