/*
 * Describes one payload entry: its action, module, status and UserResult.
 */
package com.pridevia.data.domain.model

data class UserPayload(
    val action: String,
    val module: String,
    val result: UserResult,
    val status: String
)
