/*
 * Same envelope fields as NordaRioModel, but its payload list holds TokenPayload entries.
 */
package com.pridevia.veldevio.retrofit.responses

data class TokenResponse(
    val id: String,
    val prv_id: String,
    val transmission_time: Long,
    val session_id: String,
    val token: String,
    val payload: List<TokenPayload>
)
