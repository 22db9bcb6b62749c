package com.pridevia.server.alarms;

/**
 * Thrown when an alarm action does not fit the alarms the client holds.
 */
public class InvalidActionException extends AlarmException {
    private static final long serialVersionUID = 1L;

    public InvalidActionException(String message) {
        super(message);
    }
}
