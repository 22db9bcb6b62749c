/*
 * Envelope holding a list of stats payloads with ids, session, token and a Long transmission time.
 */
package com.pridevia.veldevio.retrofit.responses

data class AccountStatsModel(
    val id: String,
    val payload: List<AccountStatsPayload>,
    val prv_id: String,
    val session_id: String,
    val token: String,
    val transmission_time: Long
)
