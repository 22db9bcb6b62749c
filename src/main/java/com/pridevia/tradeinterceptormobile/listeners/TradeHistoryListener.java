/*
 * Single-method callback through which implementers receive a TradeHistory object via
 * onTradeHistoryReceived.
 */
package com.pridevia.tradeinterceptormobile.listeners;

import com.pridevia.rfp.connection.clientsdk.TradeHistory;

/**
 * Handles incoming TradeHistory message
 */
public interface TradeHistoryListener {
    void onTradeHistoryReceived(TradeHistory tradeHistory);
}
