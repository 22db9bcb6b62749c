/*
 * Groups action, module and status strings with one nested ValidationResult.
 */
package com.pridevia.veldevio.retrofit.responses

data class ValidationPayload(
    val action: String,
    val module: String,
    val result: ValidationResult,
    val status: String
)
