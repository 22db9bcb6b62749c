/*
 * Reads and writes an account's base currency, cash balance, margin, available margin and
 * profit/loss; base equity, through getGetBaseEquity, is read-only here.
 */
package com.pridevia.core.modelUtils

interface AccountInterface {
    fun getBaseCurrency(): String?
    fun setBaseCurrency(currency: String?)
    fun getCashBalance(): Double
    fun setCashBalance(cashBalance: Double)
    fun getMargin(): Double
    fun setMargin(margin: Double)
    fun getAvailableMargin(): Double
    fun setAvailableMargin(availableMargin: Double)
    fun getProfitLoss(): Double
    fun setProfitLoss(profitLoss: Double)
    fun getGetBaseEquity(): Double
}
