/*
 * The created account's number, server, password and type, plus an optional message.
 */
package com.pridevia.veldevio.retrofit.model

data class AddAccountResult(
    val accountNumber: Long,
    val server: Server,
    val password: String,
    val type: String,
    val message: String?
)
