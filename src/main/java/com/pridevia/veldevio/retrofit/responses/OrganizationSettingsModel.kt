/*
 * Same fields as ListModel, but its payload list carries OrganizationPayload entries instead.
 */
package com.pridevia.veldevio.retrofit.responses

data class OrganizationSettingsModel(
    val id: String,
    val payload: List<OrganizationPayload>,
    val prv_id: String,
    val session_id: String,
    val token: String,
    val transmission_time: Long
)
