/*
 * Registration message envelope: identifiers, session, token, transmission time and its payload
 * entries.
 */
package com.veldevio.views.register

data class RegisterTfboModel(
    val id: String,
    val payload: List<RegisterPayload>,
    val prv_id: String,
    val session_id: String,
    val token: String,
    val transmission_time: Long
)
