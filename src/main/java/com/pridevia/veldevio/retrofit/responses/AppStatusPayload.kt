/*
 * Holds one app-status payload entry: its action, module and status strings, plus an
 * AppStatusResult.
 */
package com.pridevia.veldevio.retrofit.responses

data class AppStatusPayload(
    val action: String,
    val module: String,
    val result: AppStatusResult,
    val status: String
)
