/*
 * Immutable snapshot of one account's figures: balances, equity, margin and free margin as
 * doubles, leverage and trade count as integers, plus status flags.
 */
package com.pridevia.veldevio.retrofit.responses

data class Data(
    val account: Account,
    val archived: Boolean,
    val balance: Double,
    val balanceInUSD: Double,
    val creditBalance: Double,
    val enabled: Boolean,
    val equity: Double,
    val group: String,
    val hasOpenPositions: Boolean,
    val leverage: Int,
    val margin: Double,
    val marginFree: Double,
    val platformAccountType: String,
    val readOnly: Boolean,
    val tradeNumber: Int,
    val wdbalance: Double
)
