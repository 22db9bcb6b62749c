package com.pridevia.util;

import java.util.Iterator;

/**
 * Hands every call on to the wrapped iterator; subclasses change what next() returns.
 */
public class WrappedIterator implements Iterator {
    protected final Iterator it;

    public WrappedIterator(Iterator it) {
        this.it = it;
    }

    public boolean hasNext() {
        return it.hasNext();
    }

    public Object next() {
        return it.next();
    }

    public void remove() {
        it.remove();
    }
}
