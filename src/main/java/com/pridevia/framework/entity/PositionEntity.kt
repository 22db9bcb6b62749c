/*
 * Maps trading positions between the domain Position model and a flat entity whose only type
 * difference is openTime, held as a String instead of a Joda DateTime. The position getter and
 * fromPosition are inverse copies, so a field added to one must be added to the other to survive a
 * round trip.
 */
package com.pridevia.framework.entity

import com.pridevia.data.domain.model.Position
import com.pridevia.data.domain.model.RecordType
import com.pridevia.data.domain.model.Side
import com.pridevia.data.domain.model.TradeType

import org.joda.time.DateTime

/**
 * Mirrors Position field for field; every value except openTime is copied unchanged in both
 * directions.
 */
data class PositionEntity(
    val id: String,
    val simulationId: Int,
    val type: TradeType,
    val side: Side,
    val state: RecordType,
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
    val pendingPips: Double,
    val openTime: String?,
    val profitInPips: Double
) {
    /**
     * Builds a new Position on every access rather than caching one, so each read reflects the
     * entity's current fields.
     */
    val position: Position get() {
        // openTime is parsed only when present, because Joda treats a null DateTime argument as
        // the current instant; a string that is not valid ISO 8601 makes the constructor throw.
        return Position(
            id = id,
            simulationId = simulationId,
            type = type,
            side = side,
            state = state,
            quantity = quantity,
            price = price,
            profit = profit,
            stopLoss = stopLoss,
            takeProfit = takeProfit,
            stopLossPips = stopLossPips,
            takeProfitPips = takeProfitPips,
            account = account,
            code = code,
            decimalPrecision = decimalPrecision,
            lastDataClosePrice = lastDataClosePrice,
            baseCurrencyCode = baseCurrencyCode,
            commission = commission,
            pendingPips = pendingPips,
            openTime = openTime?.let { DateTime(it) },
            profitInPips = profitInPips
        )
    }

    companion object {
        /**
         * DateTime.toString() writes ISO 8601, the format the position getter parses back, so a
         * null openTime stays null and a set one is restored as the same instant.
         */
        fun fromPosition(position: Position): PositionEntity {
            return PositionEntity(
                id = position.id,
                simulationId = position.simulationId,
                type = position.type,
                side = position.side,
                state = position.state,
                quantity = position.quantity,
                price = position.price,
                profit = position.profit,
                stopLoss = position.stopLoss,
                takeProfit = position.takeProfit,
                stopLossPips = position.stopLossPips,
                takeProfitPips = position.takeProfitPips,
                account = position.account,
                code = position.code,
                decimalPrecision = position.decimalPrecision,
                lastDataClosePrice = position.lastDataClosePrice,
                baseCurrencyCode = position.baseCurrencyCode,
                commission = position.commission,
                pendingPips = position.pendingPips,
                openTime = position.openTime?.toString(),
                profitInPips = position.profitInPips
            )
        }
    }
}
