package com.pridevia.veldevio.model;

/**
 * The answer to registerUser: whether it succeeded, the server's message, and the session id and
 * token of the new user.
 */
public class RegistrationResult {

    private final boolean success;
    private final String message;
    private final String sessionId;
    private final String token;

    public RegistrationResult(boolean success, String message, String sessionId, String token) {
        this.success = success;
        this.message = message;
        this.sessionId = sessionId;
        this.token = token;
    }

    public String getMessage() {
        return message;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getToken() {
        return token;
    }
}
