package com.pridevia.tradeinterceptormobile.listeners;

import com.pridevia.server.trading.msg.sa.AccountOperations;

/**
 * Triggered when incoming account data has been received
 */
public interface AccountOperationsListener {
    void onAccountOperations(AccountOperations accountData);
}
