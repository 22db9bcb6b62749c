/*
 * Step that shows the carried error message through the navigator.
 */
package io.nordario.app.verification

import io.nordario.app.verification.common.error.ErrorMessage

internal data class ErrorViewType(
    val errorMessage: ErrorMessage,
) : VerificationBase()
