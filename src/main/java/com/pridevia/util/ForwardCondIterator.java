package com.pridevia.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Yields only those underlying elements for which accept() returns true. hasNext reads ahead and
 * buffers one accepted element in lookedForward, which is the candidate a subclass sees in accept.
 */
public class ForwardCondIterator implements Iterator {
    /**
     * Private sentinels, so null elements can still be buffered.
     */
    private static final Object INVALID = new Object();
    private static final Object REMOVED = new Object();

    private volatile RuntimeException closed;
    protected final Iterator underlying;
    protected Object lookedForward;

    public ForwardCondIterator(Iterator underlying) {
        this.underlying = underlying;
        lookedForward = INVALID;
    }

    protected RuntimeException getClosed() {
        return closed;
    }

    public boolean isClosed() {
        return getClosed() != null;
    }

    protected void assertOpen() {
        if (isClosed()) {
            // The cause is the exception created in close, so its stack trace shows where the
            // iterator was closed.
            throw (NoSuchElementException) new NoSuchElementException("closed").initCause(getClosed());
        }
    }

    private boolean isValid() {
        return lookedForward != INVALID && lookedForward != REMOVED;
    }

    public Object next() {
        assertOpen();

        if (!isValid() && !hasNext()) {
            throw new NoSuchElementException();
        }

        if (isValid()) {
            Object obj = lookedForward;
            lookedForward = INVALID;
            return obj;
        }

        return underlying.next();
    }

    public boolean hasNext() {
        // After close this returns false without touching the underlying iterator.
        return closed == null && (isValid() || lookForward());
    }

    public void remove() {
        assertOpen();

        // A second remove without an element fetched in between is rejected, as is a remove after
        // hasNext has read ahead, since the underlying iterator has moved past the returned element.
        if (lookedForward != INVALID) throw new IllegalStateException();
        removeImpl();
        // REMOVED also counts as an empty buffer, so the next hasNext reads ahead again.
        lookedForward = REMOVED;
    }

    protected void removeImpl() {
        throw new UnsupportedOperationException(getUnsupportedOpeationExceptionMsg());
    }

    protected String getUnsupportedOpeationExceptionMsg() {
        return "Cannot remove from forward-read only iterator";
    }

    protected RuntimeException createException() {
        return new RuntimeException();
    }

    protected void close() {
        closed = createException();
    }

    protected boolean lookForward() {
        while (underlying.hasNext()) {
            lookedForward = underlying.next();

            if (accept()) {
                return true;
            }

            // A rejected element is discarded, and the loop tries the next one. REMOVED, since the
            // underlying iterator has moved past the returned element.
            lookedForward = REMOVED;
        }

        return false;
    }

    protected boolean accept() {
        return true;
    }
}
