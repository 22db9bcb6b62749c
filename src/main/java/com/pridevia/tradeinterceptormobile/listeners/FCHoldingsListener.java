package com.pridevia.tradeinterceptormobile.listeners;

import com.pridevia.rfp.connection.clientsdk.FCHoldings;

/**
 * Triggered when holding data has been received from server
 */
public interface FCHoldingsListener {
    void onFCHoldingsReceived(FCHoldings fcHoldings);
}
