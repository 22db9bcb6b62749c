/*
 * Holds one log record as immutable values, with dates kept as strings and ids as Long.
 */
package com.pridevia.veldevio.retrofit.responses

data class UserLog(
    val userId: Long,
    val sid: String,
    val status: String,
    val createdDate: String,
    val response: String,
    val updatedDate: String,
    val to: String,
    val channel: String,
    val id: Long
)
