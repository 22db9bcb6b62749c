/*
 * Holds a user response: identifiers, session, token, transmission time and payload entries.
 */
package com.pridevia.data.domain.model

data class UserModel(
    val id: String,
    val payload: List<UserPayload>,
    val prv_id: String,
    val session_id: String,
    val token: String,
    val transmission_time: Long
)
