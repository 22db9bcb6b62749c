/*
 * Wraps a list of ValidationPayload entries with id, token, session and transmission_time values.
 */
package com.pridevia.veldevio.retrofit.responses

data class ValidationRulesModel(
    val id: String,
    val payload: List<ValidationPayload>,
    val prv_id: String,
    val session_id: String,
    val token: String,
    val transmission_time: Long
)
