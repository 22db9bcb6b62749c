package com.pridevia.veldevio.model;

/**
 * This class holds data regarding the status of a feedback.
 */
public class FeedbackResult {

    public static final String OK = "OK";
    public static final String NO_ACCOUNT = "NO_ACCOUNT";

    private final String status;

    public FeedbackResult(String status) {
        this.status = status;
    }

    //region Public Methods

    public String getStatus() {
        return status;
    }

    //endregion
}
