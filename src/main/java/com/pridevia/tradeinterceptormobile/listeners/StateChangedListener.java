package com.pridevia.tradeinterceptormobile.listeners;

import com.pridevia.rfp.connection.clientsdk.PriceQuote;

/**
 * Triggered when item's state changed
 */
public interface StateChangedListener {
    void onStateChanged(PriceQuote priceQuote, boolean enabled);
}
