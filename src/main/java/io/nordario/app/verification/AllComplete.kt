/*
 * Step for finishing the submission; its completion value defaults to one built from false.
 */
package io.nordario.app.verification

import io.nordario.app.domain.model.VerificationSubmissionCompletion

internal data class AllComplete(
    val verificationSubmissionCompletion: VerificationSubmissionCompletion = VerificationSubmissionCompletion(false),
) : VerificationBase()
