/*
 * Single-method callback that passes a LedgerTransactionDetails message object to implementers.
 */
package com.pridevia.tradeinterceptormobile.listeners;

import com.pridevia.server.trading.msg.fc.LedgerTransactionDetails;

public interface LedgerTransactionDetailsListener {
    void onLedgerTransactionDetails(LedgerTransactionDetails ledgerTransactionDetails);
}
