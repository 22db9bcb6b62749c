/*
 * Wraps a list of DocPayload entries with id, prv_id, session and token strings and a Long
 * transmission_time.
 */
package com.pridevia.veldevio.retrofit.responses

data class DocumentsModel(
    val id: String,
    val payload: List<DocPayload>,
    val prv_id: String,
    val session_id: String,
    val token: String,
    val transmission_time: Long
)
