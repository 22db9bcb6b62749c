/*
 * Immutable entry pairing action, module and status strings with one SubmitResult.
 */
package com.pridevia.veldevio.retrofit.responses

data class SubmitPayload(
    val action: String,
    val module: String,
    val result: SubmitResult,
    val status: String
)
