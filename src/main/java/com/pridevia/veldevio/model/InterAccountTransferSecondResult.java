package com.pridevia.veldevio.model;

/**
 * The answer to a transfer confirmation: the transfer's status and the status code of the
 * confirmation SMS.
 */
public class InterAccountTransferSecondResult {

    private final String transferStatus;
    private final String confirmationSMSStatus;

    public InterAccountTransferSecondResult(String transferStatus, String confirmationSMSStatus) {
        this.transferStatus = transferStatus;
        this.confirmationSMSStatus = confirmationSMSStatus;
    }
}
