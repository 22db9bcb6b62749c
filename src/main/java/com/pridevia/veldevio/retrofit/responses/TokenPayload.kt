/*
 * Payload entry with module, action and status strings, its result typed as TokenResult.
 */
package com.pridevia.veldevio.retrofit.responses

data class TokenPayload(
    val module: String,
    val action: String,
    val result: TokenResult,
    val status: String
)
