/*
 * Immutable record of amounts and volume since startDate, a currency, two flags and a status
 * message; startDate stays a raw String.
 */
package com.pridevia.veldevio.retrofit.model

data class Result(
    val startDate: String,
    val depositAmountSinceStartDate: Double,
    val tradedVolumeSinceStartDate: Double,
    val remainingMinTradedVolume: Double,
    val blockedDepositAmount: Double,
    val currency: String,
    val isSuccessCalculation: Boolean,
    val existUserConfiguration: Boolean,
    val informationStatusMsg: String
)
