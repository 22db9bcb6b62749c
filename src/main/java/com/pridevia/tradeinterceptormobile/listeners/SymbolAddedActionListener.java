package com.pridevia.tradeinterceptormobile.listeners;

import com.pridevia.rfp.connection.clientsdk.MarketItem;

/**
 * Handle add market item action
 */
public interface SymbolAddedActionListener {

    void onAdd(MarketItem marketItem);

}
