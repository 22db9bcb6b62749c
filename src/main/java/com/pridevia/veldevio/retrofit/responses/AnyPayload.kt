/*
 * Pairs a module and action with a status and an untyped result.
 */
package com.pridevia.veldevio.retrofit.responses

data class AnyPayload(
    val action: String,
    val module: String,
    val result: Any,
    val status: String
)
