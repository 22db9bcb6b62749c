package com.pridevia.tradeinterceptormobile.listeners;

import com.pridevia.rfp.connection.clientsdk.InstrumentDividends;

/**
 * Triggered when instrument dividends has been received from server
 */
public interface InstrumentDividendsListener {
    void onInstrumentDividendsReceived(InstrumentDividends instrumentDividends);
}
