/*
 * Payload entry shaped like TokenPayload, but its result is typed as TrustResult.
 */
package com.pridevia.veldevio.retrofit.responses

data class TrustPayload(
    val action: String,
    val module: String,
    val result: TrustResult,
    val status: String
)
