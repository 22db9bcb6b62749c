/*
 * Carries a message, a list of Data rows, a draw number and record counts.
 */
package com.pridevia.veldevio.retrofit.responses

data class AccountStatsResult(
    val message: String,
    val data: List<Data>,
    val draw: Int,
    val recordsFiltered: Int,
    val recordsTotal: Int
)
