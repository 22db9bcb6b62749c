/*
 * One payload entry: action, module and status strings plus a nullable message.
 */
package com.veldevio.views.register

data class RegisterPayload(
    val action: String,
    val module: String,
    val message: String?,
    val status: String
)
