/*
 * Groups AddressPayload entries with id, session and token strings, plus a Long transmission time.
 */
package com.pridevia.veldevio.retrofit.responses

data class AddressLookUpModel(
    val id: String,
    val payload: List<AddressPayload>,
    val prv_id: String,
    val session_id: String,
    val token: String,
    val transmission_time: Long
)
