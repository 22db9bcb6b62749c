/*
 * Pairs a module action and its status with a nested SimResult.
 */
package com.pridevia.veldevio.retrofit.responses

data class SimPayload(
    val action: String,
    val module: String,
    val result: SimResult,
    val status: String
)
