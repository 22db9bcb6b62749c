/*
 * Models one trade position. simulationId, state, pendingPips and spread can change after
 * creation, so clone() gives callers a separate instance whose changes do not touch the original.
 */
package com.pridevia.data.domain.model

import org.joda.time.DateTime

data class Position(
    val id: String,
    var simulationId: Int,
    val type: TradeType,
    val side: Side,
    var state: RecordType,
    val quantity: Double,
    val price: Double,
    val profit: Double,
    val stopLoss: Double?,
    val takeProfit: Double?,
    val stopLossPips: Double?,
    val takeProfitPips: Double?,
    val account: String,
    val code: String,
    val decimalPrecision: Int,
    val lastDataClosePrice: Double?,
    val baseCurrencyCode: String,
    val commission: Double,
    var pendingPips: Double,
    val openTime: DateTime?,
    val profitInPips: Double
) {
    /**
     * Because spread sits outside the constructor, equals, hashCode, toString and copy ignore it,
     * and each new instance starts at 0.0.
     */
    var spread = 0.0
    // spread is not a constructor property, so copy() drops it and it is set here
    fun clone(): Position {
        return this.copy().also {
            it.spread = spread
        }
    }
}
