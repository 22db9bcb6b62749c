/*
 * An AlarmException subtype whose four standard exception constructors pass straight to the
 * parent; InvalidAlarmException extends it.
 */
package com.pridevia.server.alarms;

public class AlarmUserException extends AlarmException {
    private static final long serialVersionUID = 1L;

    public AlarmUserException() {
    }

    public AlarmUserException(String message, Throwable cause) {
        super(message, cause);
    }

    public AlarmUserException(String message) {
        super(message);
    }

    public AlarmUserException(Throwable cause) {
        super(cause);
    }
}
