package com.pridevia.tradeinterceptormobile.listeners;

import com.pridevia.server.trading.msg.sa.TradesReport;

/**
 * Triggered when trades report has been received
 */
public interface TradesReportListener {
    void onAccountTrades(TradesReport tradesReport);
}
