/*
 * Immutable envelope of identifiers, a token and a Long transmission time, with payload entries.
 */
package com.pridevia.veldevio.retrofit.responses

data class SimplifiedLevelOneModel(
    val id: String,
    val payload: List<SimPayload>,
    val prv_id: String,
    val session_id: String,
    val token: String,
    val transmission_time: Long
)
