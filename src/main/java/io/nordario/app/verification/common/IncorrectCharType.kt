/*
 * Validation result carrying the expected type at the mismatched position.
 */
package io.nordario.app.verification.common

data class IncorrectCharType(
    val charType: ValidatableUppercaseInputFilter.CharType
) : CharTypeValidation()
