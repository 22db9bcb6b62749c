/*
 * Wraps an application-submit response with the same id, prv_id, session, token and
 * transmission-time fields as the other envelopes, but its payload list holds SubmitPayload
 * entries.
 */
package com.pridevia.veldevio.retrofit.responses

data class ApplicationSubmitResponse(
    val id: String,
    val payload: List<SubmitPayload>,
    val prv_id: String,
    val session_id: String,
    val token: String,
    val transmission_time: Long
)
