/*
 * Wraps one FileResult together with action, module and status strings.
 */
package com.pridevia.veldevio.retrofit.responses

data class FilePayload(
    val action: String,
    val module: String,
    val result: FileResult,
    val status: String
)
