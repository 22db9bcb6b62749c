package com.pridevia.tradeinterceptormobile.listeners;

import com.pridevia.rfp.connection.clientsdk.TierInfo;

/**
 * Triggered when server sent tier information
 */
public interface TierInfoListener {

    /**
     * Shares onReceive with other listeners, so the same ambiguity applies to a null argument.
     */
    void onReceive(TierInfo tierInfo);

}
