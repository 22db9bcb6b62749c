/*
 * Delivers an SaBrokerageEstimate, using the same method name as BrokerageEstimateListener but a
 * different parameter type.
 */
package com.pridevia.tradeinterceptormobile.listeners;

import com.pridevia.rfp.connection.clientsdk.SaBrokerageEstimate;

/**
 * Handles Sa Brokerage Estimate message
 */
public interface SaBrokerageEstimateListener {
    void onBrokerageEstimateReceived(SaBrokerageEstimate brokerageEstimate);
}
