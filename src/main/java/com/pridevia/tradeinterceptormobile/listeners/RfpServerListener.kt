/*
 * Declares a callback that receives a Servers object through onReceive.
 */
package com.pridevia.tradeinterceptormobile.listeners

import com.pridevia.server.trading.msg.Servers

interface RfpServerListener {
    fun onReceive(servers: Servers)
}
