/*
 * Declares a callback with a single no-argument completion method, onDone.
 */
package com.pridevia.tradeinterceptormobile.listeners

interface DefaultWatchlistCallback {
    fun onDone()
}
