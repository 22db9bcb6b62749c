package com.pridevia.tradeinterceptormobile.listeners;

import com.pridevia.rfp.connection.clientsdk.AppVerificationStatus;

/**
 * Handles event when verification status has been received from server
 */
public interface AppVerificationStatusListener {
    /**
     * onReceive is also declared by several other listeners here with other parameter types. A
     * class implementing more than one gets overloads, and a call like onReceive(null) on that
     * class no longer compiles because it is ambiguous.
     */
    void onReceive(AppVerificationStatus verificationStatus);
}
