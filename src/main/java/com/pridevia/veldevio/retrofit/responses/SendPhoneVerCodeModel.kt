/*
 * Carries a verification-code send reply: payload list, session, token and transmission_time.
 */
package com.pridevia.veldevio.retrofit.responses

data class SendPhoneVerCodeModel(
    val id: String,
    val payload: List<SendCodePayload>,
    val prv_id: String,
    val session_id: String,
    val token: String,
    val transmission_time: Long
)
