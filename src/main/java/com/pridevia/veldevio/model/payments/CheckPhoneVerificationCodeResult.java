/*
 * Extends the send-code result with the outcome of checking a phone verification code: a verified
 * flag and an updated-date string.
 */
package com.pridevia.veldevio.model.payments;

public class CheckPhoneVerificationCodeResult extends SendPhoneVerificationCodeResult {

    public static final String RESULT = "checkVerificationCodeResult";
    public static final String USER_LOG = "twilioUserLog";
    public static final String UPDATED_DATE = "updatedDate";

    private final boolean phoneVerified;
    private final String updatedDate;

    /**
     * Eight of the ten arguments go to the superclass in its own order, skipping
     * checkVerificationCodeResult and updatedDate, which sit between other arguments here; the
     * first argument becomes phoneVerified.
     */
    public CheckPhoneVerificationCodeResult(boolean checkVerificationCodeResult, long userId, String sid, String status, String createdDate, String response, String updatedDate, String to, String channel, long id) {
        super(userId, sid, status, createdDate, response, to, channel, id);
        this.phoneVerified = checkVerificationCodeResult;
        this.updatedDate = updatedDate;
    }

    public boolean isPhoneVerified() {
        return phoneVerified;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }
}
