/*
 * Declares a callback that receives one FutureMargin object through onReceive.
 */
package com.pridevia.tradeinterceptormobile.listeners

import com.pridevia.server.trading.msg.tt.FutureMargin

interface FutureMarginListener {
    fun onReceive(futureMargin: FutureMargin)
}
