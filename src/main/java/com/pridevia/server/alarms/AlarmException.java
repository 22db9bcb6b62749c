/*
 * Unchecked exception for alarm operations that can carry one extra object alongside its message
 * and cause.
 */
package com.pridevia.server.alarms;

/**
 * Unchecked failure of an alarm operation, optionally carrying one object that tells more.
 */
public class AlarmException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    /**
     * Null unless setObject was called; no constructor sets it.
     */
    private Object object;

    public AlarmException() {
    }

    public AlarmException(String message, Throwable cause) {
        super(message, cause);
    }

    public AlarmException(String message) {
        super(message);
    }

    public AlarmException(Throwable cause) {
        super(cause);
    }

    public Object getObject() {
        return object;
    }

    /**
     * Returns this, so the object can be attached in the throw itself: throw new
     * AlarmException(msg).setObject(x).
     */
    public AlarmException setObject(Object object) {
        this.object = object;
        return this;
    }
}
