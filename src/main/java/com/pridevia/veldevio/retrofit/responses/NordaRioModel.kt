/*
 * Response envelope holding identifiers, a token, a Long transmission time and a list of
 * TrustPayload entries.
 */
package com.pridevia.veldevio.retrofit.responses

data class NordaRioModel(
    val id: String,
    val payload: List<TrustPayload>,
    val prv_id: String,
    val session_id: String,
    val token: String,
    val transmission_time: Long
)
