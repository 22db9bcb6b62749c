/*
 * Wraps an app-status response: id, prv_id, session, token and transmission time around a list of
 * AppStatusPayload entries.
 */
package com.pridevia.veldevio.retrofit.responses

data class AppStatusModel(
    val id: String,
    val payload: List<AppStatusPayload>,
    val prv_id: String,
    val session_id: String,
    val token: String,
    val transmission_time: Long
)
