/*
 * Immutable result of a login: a numeric id, a token string, the user's names and last login date
 * kept as text, plus two long values for session life and keep-alive interval. Every field is
 * final and set once by the constructor, and the getters only return them. The snake_case string
 * constants give a key name per field but are not used inside the class.
 */
package com.pridevia.veldevio.model.payments;

public class LoginTfboResult {

    public static final String ID = "id";
    public static final String TOKEN = "token";
    public static final String LAST_NAME = "last_name";
    public static final String FIRST_NAME = "first_name";
    public static final String LAST_LOGIN_DATE = "last_login_date";
    public static final String SESSION_LIFE = "session_life";
    public static final String KEEP_ALIVE = "keep_alive_interval";

    private final long id;
    private final String token;
    private final String lastName;
    private final String firstName;
    private final String lastLoginDate;
    private final long sessionLife;
    private final long keepAliveInterval;

    /**
     * lastName precedes firstName and both are String, so swapping them at a call site compiles
     * without error.
     */
    public LoginTfboResult(
            long id, String token, String lastName, String firstName,
            String lastLoginDate, long sessionLife, long keepAliveInterval ) {

        this.id = id;
        this.token = token;
        this.lastName = lastName;
        this.firstName = firstName;
        this.lastLoginDate = lastLoginDate;
        this.sessionLife = sessionLife;
        this.keepAliveInterval = keepAliveInterval;
    }

    public long getId() {

        return id;
    }

    public String getToken() {

        return token;
    }

    public String getLastName() {

        return lastName;
    }

    public String getFirstName() {

        return firstName;
    }

    public String getLastLoginDate() {

        return lastLoginDate;
    }

    public long getSessionLife() {

        return sessionLife;
    }

    public long getKeepAliveInterval() {

        return keepAliveInterval;
    }
}
