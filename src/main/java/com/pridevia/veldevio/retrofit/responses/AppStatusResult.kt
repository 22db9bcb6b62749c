/*
 * Holds the result inside an app-status entry: a message, status and approval strings, an
 * organization id, an appropriateness level, and two flags, preKycRequired and
 * client_boarded_green_id.
 */
package com.pridevia.veldevio.retrofit.responses

data class AppStatusResult(
    val message: String,
    val application_status: String,
    val organizationId: String,
    val appropriateness_level: String,
    val preKycRequired: Boolean,
    val application_approval: String,
    val client_boarded_green_id: Boolean,
    val green_id_status: String
)
