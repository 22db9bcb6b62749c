/*
 * Checked exception for a failed request that can carry an optional details string next to its
 * message, or wrap an underlying cause.
 */
package com.pridevia.veldevio.exceptions;

public class RequestException extends Exception {
    private String details;

    public RequestException(String message) {
        super(message);
    }
    public RequestException(String message, String details) {
        super(message);
        this.details = details;
    }

    public RequestException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Null unless the two-string constructor was used.
     */
    public String getDetails() {
        return details;
    }
}
