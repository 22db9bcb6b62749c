/*
 * Holds two color codes as plain strings, with no format checked.
 */
package io.nordario.app.domain.model

data class VerificationConfiguration(
        val backgroundColorCode: String,
        val fontColorCode: String
)
