/*
 * Immutable record of three non-null strings: id, account number and type.
 */
package com.pridevia.veldevio.retrofit.responses

data class SubmitAccount(
    val id: String,
    val accountNumber: String,
    val type: String
)
