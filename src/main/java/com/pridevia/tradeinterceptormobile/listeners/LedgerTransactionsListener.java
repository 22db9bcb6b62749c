/*
 * Single-method callback that passes a LedgerTransactions message object to implementers.
 */
package com.pridevia.tradeinterceptormobile.listeners;

import com.pridevia.server.trading.msg.fc.LedgerTransactions;

public interface LedgerTransactionsListener {
    void onLedgerTransactions(LedgerTransactions ledgerTransactions);
}
