/*
 * Holds an add-account message: identifiers, transmission time, session, token and its payload
 * entries.
 */
package com.pridevia.veldevio.retrofit.model

data class AddAccountModel(
    val id: String,
    val prv_id: String,
    val transmission_time: Long,
    val session_id: String,
    val token: String,
    val payload: List<AddAccountPayload>
)
