/*
 * One payload entry pairing an action and module with its result and status.
 */
package com.pridevia.veldevio.retrofit.model

data class AddAccountPayload(
    val action: String,
    val module: String,
    val result:  AddAccountResult,
    val status: String
)
