/*
 * Wraps an application-info response with the same envelope fields as AppStatusModel, but its
 * payload list holds AppInfoPayload entries.
 */
package com.pridevia.veldevio.retrofit.responses

data class ApplicationInfoResponse(
    val id: String,
    val payload: List<AppInfoPayload>,
    val prv_id: String,
    val session_id: String,
    val token: String,
    val transmission_time: Long
)
