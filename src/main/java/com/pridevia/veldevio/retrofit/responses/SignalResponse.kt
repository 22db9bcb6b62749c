/*
 * Wraps a status, its message and a list of Signal records.
 */
package com.pridevia.veldevio.retrofit.responses

data class SignalResponse(
    val status: String,
    val status_message: String,
    val data: List<Signal>
)
