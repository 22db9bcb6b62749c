package com.pridevia.tradeinterceptormobile.listeners;

import com.pridevia.rfp.connection.clientsdk.InstrumentAttributes;

/**
 * Listener used to handle onInstrumentAttributes events
 */
public interface InstrumentAttributesListener {

    void onInstrumentAttributesReceived(InstrumentAttributes attributes);

}
