/*
 * Step that opens document selection, or auto-selects a single offered document.
 */
package io.nordario.app.verification

import io.nordario.app.domain.model.VerificationSubmission

internal data class SelectIdentity(
    val process: VerificationSubmission.Process? = null,
) : VerificationBase()
