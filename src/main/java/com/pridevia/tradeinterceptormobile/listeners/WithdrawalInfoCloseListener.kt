/*
 * Declares a callback with one no-argument click method, onClick.
 */
package com.pridevia.tradeinterceptormobile.listeners

interface WithdrawalInfoCloseListener {
    fun onClick()
}
