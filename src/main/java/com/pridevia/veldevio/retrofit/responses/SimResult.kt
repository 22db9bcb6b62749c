/*
 * Holds a result message with an application id and status.
 */
package com.pridevia.veldevio.retrofit.responses

data class SimResult(
    val message: String,
    val applicationId: Long,
    val applicationStatus: String
)
