package com.pridevia.util;

/**
 * A class that holds a list of listeners. It is intended to be used as a helper
 * class to any event source wishes to allow listeners for its events. It
 * supports adding and removing listeners, and provides a method to obtain the
 * list of all registered listeners.
 * <p>
 * <strong>Thread safety</strong> mutating ({add, remove}) operations are synchronized on the instance.
 * Each change replaces the internal array instead of modifying it, so iterating over the array
 * returned by {@link #getListeners()} never blocks.
 */
public class EvtListenerList {
    /**
     * Shared empty array. clear and the last removal reset to it, and addListener compares against
     * it by identity for the fast path.
     */
    private static final Object[] EMPTY_LIST = new Object[0];

    /**
     * The registered listeners.
     */
    public transient volatile Object[] list = EMPTY_LIST;
    /**
     * When false, addListener refuses a listener equal to one already registered.
     */
    private final boolean allowDuplicateListeners;

    public EvtListenerList() {
        this(false);
    }

    public EvtListenerList(boolean allowDuplicateListeners) {
        this.allowDuplicateListeners = allowDuplicateListeners;
    }

    public final int getSize() {
        return list.length;
    }

    /**
     * Returns the internal array of listeners. Do not modify this array.
     *
     * @return the array of registered listeners.
     */
    public final Object[] getListeners() {
        return list;
    }

    public final synchronized void clear() {
        list = EMPTY_LIST;
    }

    public final boolean add(Object listener) {
        return addListener(listener);
    }

    public final boolean remove(Object listener) {
        return removeListener(listener);
    }

    /**
     * Copy-on-write: a caller iterating an array from getListeners keeps seeing the old contents.
     */
    public final synchronized boolean addListener(Object listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Null listener");
        }

        if (list == EMPTY_LIST) {
            // fast path if the list is empty.
            list = new Object[]{listener};
        } else {
            if (!allowDuplicateListeners) {
                for (int i = 0; i < list.length; i++) {
                    // Equality is decided by the registered listener's equals. A false return
                    // leaves the list unchanged.
                    if (list[i].equals(listener)) {
                        return false;
                    }
                }
            }
            // Builds a new array one longer. For example, [a, b] plus c becomes a new [a, b, c].
            int nl = list.length;
            Object[] newList = new Object[nl + 1];
            System.arraycopy(list, 0, newList, 0, nl);
            newList[nl] = listener;
            list = newList;
        }

        return true;
    }


    /**
     * Searches from the end, so if equal listeners were registered more than once, the most recent
     * one is removed.
     */
    public final synchronized boolean removeListener(Object listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Null listener");
        }

        // A local copy of the volatile field, so the scan and the copies below work on one array.
        Object[] list = this.list;
        int idx = -1;

        for (int i = list.length - 1; i >= 0; i--) {
            if (list[i].equals(listener)) {
                idx = i;

                break;
            }
        }

        if (idx == -1) {
            return false;
        }

        Object[] newArray;

        if (list.length == 1) {
            newArray = EMPTY_LIST;
        } else {
            newArray = new Object[list.length - 1];
            // Copies the entries before idx, then those after it. Removing b from [a, b, c] copies
            // a, then c. When idx is the last slot, the second copy is skipped.
            System.arraycopy(list, 0, newArray, 0, idx);
            if (idx < newArray.length) {
                System.arraycopy(list, idx + 1, newArray, idx, newArray.length - idx);
            }
        }

        this.list = newArray.length == 0 ? EMPTY_LIST : newArray;

        return true;
    }
}
