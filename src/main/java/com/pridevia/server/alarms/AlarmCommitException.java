/*
 * An alarm exception whose attached object is a collection of other AlarmExceptions, set only
 * through setExceptions, so the cast in getObject matches what was stored.
 */
package com.pridevia.server.alarms;

import java.util.Collection;

public class AlarmCommitException extends AlarmException {
    private static final long serialVersionUID = 1L;

    public AlarmCommitException(String message) {
        super(message);
    }

    public AlarmCommitException setExceptions(Collection<AlarmException> exceptions) {
        super.setObject(exceptions);
        return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Collection<AlarmException> getObject() {
        return (Collection<AlarmException>) super.getObject();
    }

    /**
     * Throws, so nothing but an exception collection goes in through this class; setExceptions
     * stores its argument by calling the parent's setObject directly.
     */
    @Override
    public AlarmException setObject(Object object) {
        throw new UnsupportedOperationException("use setExceptions");
    }

    @Override
    public synchronized AlarmCommitException initCause(Throwable cause) {
        return (AlarmCommitException) super.initCause(cause);
    }

}
