package com.pridevia.server.alarms;

/**
 * Thrown for a rejected alarm; it can also be caught as AlarmUserException.
 */
public class InvalidAlarmException extends AlarmUserException {

    private static final long serialVersionUID = 1L;

    public InvalidAlarmException(String message, Throwable cause) {
        super(message, cause);
    }

    public InvalidAlarmException(String message) {
        super(message);
    }
}
