/*
 * Immutable value holder for a phone verification-code response: several string identifiers, a
 * session id, a token, a Long transmission time and a list of PhoneCodePayload entries.
 */
package com.pridevia.veldevio.retrofit.responses

data class PhoneVerificationCodeModel(val id: String,
                                      val payload: List<PhoneCodePayload>,
                                      val prv_id: String,
                                      val session_id: String,
                                      val token: String,
                                      val transmission_time: Long)
