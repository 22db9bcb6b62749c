/*
 * One entry in the stats payload list: action, module, status strings and a nested result.
 */
package com.pridevia.veldevio.retrofit.responses

data class AccountStatsPayload(
    val action: String,
    val module: String,
    val result: AccountStatsResult,
    val status: String
)
