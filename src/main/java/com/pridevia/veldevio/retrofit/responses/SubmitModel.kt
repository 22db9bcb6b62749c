/*
 * Same envelope fields as SimplifiedLevelOneModel, but its payload holds SubmitPayload entries.
 */
package com.pridevia.veldevio.retrofit.responses

data class SubmitModel(
    val id: String,
    val payload: List<SubmitPayload>,
    val prv_id: String,
    val session_id: String,
    val token: String,
    val transmission_time: Long
)
