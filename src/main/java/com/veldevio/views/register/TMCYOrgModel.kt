/*
 * Immutable holder pairing a TMCYPayload list with session, token and transmission time.
 */
package com.veldevio.views.register

data class TMCYOrgModel(
    val id: String,
    val payload: List<TMCYPayload>,
    val prv_id: String,
    val session_id: String,
    val token: String,
    val transmission_time: Long

)
