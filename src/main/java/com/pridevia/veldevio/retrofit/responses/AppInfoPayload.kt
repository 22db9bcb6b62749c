/*
 * Holds one app-info payload entry: its action, module and status strings, plus an AppInfoResult.
 */
package com.pridevia.veldevio.retrofit.responses

data class AppInfoPayload(
    val action: String,
    val module: String,
    val result: AppInfoResult,
    val status: String
)
