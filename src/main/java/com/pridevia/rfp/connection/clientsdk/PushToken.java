/*
 * Data object carrying one push token string. Its setter calls assertConfigurable before storing
 * the token.
 */
package com.pridevia.rfp.connection.clientsdk;

public class PushToken extends DataObject {
    private static final long serialVersionUID = 1L;

    private String pushToken;

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        assertConfigurable();
        this.pushToken = pushToken;
    }
}
