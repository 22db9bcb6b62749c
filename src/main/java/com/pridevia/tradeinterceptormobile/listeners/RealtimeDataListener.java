/*
 * Parameterless notification: the callback carries no data, only the signal itself.
 */
package com.pridevia.tradeinterceptormobile.listeners;

public interface RealtimeDataListener {

    void dataReceived();

}
