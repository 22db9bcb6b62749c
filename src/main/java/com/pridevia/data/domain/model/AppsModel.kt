/*
 * Groups AppsPayload entries with identifiers, a token and a transmission time.
 */
package com.pridevia.data.domain.model

data class AppsModel(
    val id: String,
    val payload: List<AppsPayload>,
    val prv_id: String,
    val session_id: String,
    val token: String,
    val transmission_time: Long
)
