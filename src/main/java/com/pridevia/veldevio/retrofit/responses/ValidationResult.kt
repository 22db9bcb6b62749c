/*
 * Carries a message, two lookup flags, and nullable addressFormat and fields.
 */
package com.pridevia.veldevio.retrofit.responses

data class ValidationResult(
    val message: String,
    val addressFormat: String?,
    val externalLookupSupported: Boolean,
    val fields: List<Field>?,
    val lookupSupported: Boolean
)
