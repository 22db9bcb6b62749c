/*
 * Result of a TFBO authentication, holding a success flag with a failure message, plus a session
 * ID, a token, and creation and expiry times as longs.
 */
package com.pridevia.rfp.connection.clientsdk;

public class TfboAuth extends DataObject {
    private static final long serialVersionUID = 1L;

    /**
     * Defaults to false, so an object whose flag was never set reads as a failure.
     */
    private boolean success;
    private String failureMessage;
    private String sessionId;
    private String token;
    /**
     * No unit is stated for created and expires here, and both default to 0.
     */
    private long created;
    private long expires;

    public TfboAuth() {
        super(DataObjectType.TFBO_AUTH);
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        assertConfigurable();
        this.success = success;
    }

    public String getFailureMessage() {
        return failureMessage;
    }

    public void setFailureMessage(String failureMessage) {
        assertConfigurable();
        this.failureMessage = failureMessage;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * The session ID and token setters skip assertConfigurable. The success, failure message,
     * created and expires setters call it.
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        assertConfigurable();
        this.created = created;
    }

    public long getExpires() {
        return expires;
    }

    public void setExpires(long expires) {
        assertConfigurable();
        this.expires = expires;
    }
}
