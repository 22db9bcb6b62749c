/*
 * Immutable holder that pairs module, action and status text with one Result.
 */
package com.pridevia.veldevio.retrofit.model

data class Payload(
    val module: String,
    val action: String,
    val result: Result,
    val status: String
)
