/*
 * Bundles a list of FilePayload entries with identifiers, a token and a transmission_time held as
 * a Long.
 */
package com.pridevia.veldevio.retrofit.responses

data class FileUploadConfirmationModel(
        val id: String,
        val payload: List<FilePayload>,
        val prv_id: String,
        val session_id: String,
        val token: String,
        val transmission_time: Long
)
