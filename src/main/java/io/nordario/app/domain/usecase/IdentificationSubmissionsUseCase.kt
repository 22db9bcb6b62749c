/*
 * Declares the lifecycle of a verification submission: start it for an app id and optional plans,
 * submit an agreement, then complete or cancel it by submission id.
 */
package io.nordario.app.domain.usecase

import io.nordario.app.domain.model.Agreement
import io.nordario.app.domain.model.Plan
import io.nordario.app.domain.model.SubmissionAgreement
import io.nordario.app.domain.model.VerificationStepManagement
import io.nordario.app.domain.model.VerificationSubmissionCompletion

interface IdentificationSubmissionsUseCase {
    /**
     * plans defaults to null, and the SDK implementation sends a null list to the repository as an
     * empty one.
     */
    suspend fun start(idForApp: String, plans: List<Plan>? = null): VerificationStepManagement

    suspend fun submit(agreement: Agreement): SubmissionAgreement

    suspend fun complete(submissionId: String): VerificationSubmissionCompletion

    suspend fun cancel(submissionId: String)
}
