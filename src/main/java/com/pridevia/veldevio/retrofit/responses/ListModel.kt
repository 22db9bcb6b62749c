/*
 * Value holder pairing id, session, token and transmission-time fields with a TempPayload list.
 */
package com.pridevia.veldevio.retrofit.responses

data class ListModel(
    val id: String,
    val payload: List<TempPayload>,
    val prv_id: String,
    val session_id: String,
    val token: String,
    val transmission_time: Long
)
