/*
 * Mutable pair of two MarketItem references with no null checks or equality logic.
 */
package com.pridevia.rfp.connection.util;

import com.pridevia.rfp.connection.clientsdk.MarketItem;

public class MarketItemsPair {

    private MarketItem first;

    private MarketItem second;

    public MarketItemsPair(MarketItem first, MarketItem second) {
        this.first = first;
        this.second = second;
    }

    public MarketItem getFirst() {
        return first;
    }

    public void setFirst(MarketItem first) {
        this.first = first;
    }

    public MarketItem getSecond() {
        return second;
    }

    public void setSecond(MarketItem second) {
        this.second = second;
    }
}
