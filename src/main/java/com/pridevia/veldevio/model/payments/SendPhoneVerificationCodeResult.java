/*
 * Immutable record of one sent verification code, holding two long identifiers, userId and id, and
 * six strings, all set by the constructor and only read afterwards. The string constants give a
 * key name per field and are not used inside the class.
 */
package com.pridevia.veldevio.model.payments;

public class SendPhoneVerificationCodeResult {

    public static final String USER_ID = "userId";
    public static final String SID = "sid";
    public static final String STATUS = "status";
    public static final String CREATED_DATE = "createdDate";
    public static final String RESPONSE = "response";
    public static final String TO = "to";
    public static final String CHANNEL = "channel";
    public static final String ID = "id";

    private final long userId;
    private final String sid;
    private final String status;
    /**
     * Kept as raw text; nothing here parses or checks it as a date.
     */
    private final String createdDate;
    private final String response;
    private final String to;
    private final String channel;
    private final long id;

    /**
     * The two long values sit at opposite ends of the parameter list, userId first and id last,
     * and the six String parameters in between can be swapped at a call site without a compile
     * error.
     */
    public SendPhoneVerificationCodeResult(
            long userId, String sid, String status, String createdDate,
            String response, String to, String channel, long id) {

        this.userId = userId;
        this.sid = sid;
        this.status = status;
        this.createdDate = createdDate;
        this.response = response;
        this.to = to;
        this.channel = channel;
        this.id = id;
    }

    public long getUserId() {

        return userId;
    }

    public String getSid() {

        return sid;
    }

    public String getStatus() {

        return status;
    }

    public String getCreatedDate() {

        return createdDate;
    }

    public String getResponse() {

        return response;
    }

    public String getTo() {

        return to;
    }

    public String getChannel() {

        return channel;
    }

    public long getId() {

        return id;
    }
}
