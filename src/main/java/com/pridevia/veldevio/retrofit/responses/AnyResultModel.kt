/*
 * Wraps a list of AnyPayload entries with identifiers, a token and transmission_time.
 */
package com.pridevia.veldevio.retrofit.responses

data class AnyResultModel(
    val id: String,
    val payload: List<AnyPayload>,
    val prv_id: String,
    val session_id: String,
    val token: String,
    val transmission_time: Long
)
