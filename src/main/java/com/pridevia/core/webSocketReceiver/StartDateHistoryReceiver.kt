/*
 * Declares a callback that receives start dates grouped per instrument, one StartDatePerInstrument
 * per call.
 */
package com.pridevia.core.webSocketReceiver

import com.pridevia.rfp.connection.clientsdk.StartDatePerInstrument

interface StartDateHistoryReceiver {
    fun onReceive(startDatePerInstrument: StartDatePerInstrument)
}
