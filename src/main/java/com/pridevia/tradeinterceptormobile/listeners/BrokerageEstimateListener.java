/*
 * Single-method callback that delivers a BrokerageEstimate object to implementers through
 * onBrokerageEstimateReceived.
 */
package com.pridevia.tradeinterceptormobile.listeners;

import com.pridevia.rfp.connection.clientsdk.BrokerageEstimate;

/**
 * Handles Brokerage Estimate message
 */
public interface BrokerageEstimateListener {
    void onBrokerageEstimateReceived(BrokerageEstimate brokerageEstimate);
}
