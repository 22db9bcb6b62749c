package com.pridevia.tradeinterceptormobile.listeners;

import com.pridevia.rfp.connection.clientsdk.PrevDayClosePrice;

/**
 * Triggered when prev day close price has been received from server
 */
public interface PrevDayClosePriceListener {
    /**
     * Shares onReceive with other listeners, so the same ambiguity applies to a null argument.
     */
    void onReceive(PrevDayClosePrice prevDayClosePrice);
}
