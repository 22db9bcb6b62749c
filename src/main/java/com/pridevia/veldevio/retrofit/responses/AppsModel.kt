/*
 * Holds one response envelope: a list of AppsPayload entries plus session fields.
 */
package com.pridevia.veldevio.retrofit.responses

data class AppsModel(
    val id: String,
    val payload: List<AppsPayload>,
    val prv_id: String,
    val session_id: String,
    val token: String,
    val transmission_time: Long
)
