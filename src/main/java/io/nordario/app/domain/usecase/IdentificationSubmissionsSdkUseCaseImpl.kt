/*
 * Starts, completes and cancels verification submissions by passing each call to the id-document
 * shooting repository, and also caches the started step management in the memory store. submit is
 * not supported in this implementation and always throws UnsupportedOperationException.
 */
package io.nordario.app.domain.usecase

import io.nordario.app.domain.model.Agreement
import io.nordario.app.domain.model.DataStoreKeyValue
import io.nordario.app.domain.model.Plan
import io.nordario.app.domain.model.SubmissionAgreement
import io.nordario.app.domain.model.VerificationStepManagement
import io.nordario.app.domain.model.VerificationSubmissionCompletion
import io.nordario.app.domain.repository.IdDocumentShootingRepository
import io.nordario.app.domain.repository.MemoryStoreRepository

class IdentificationSubmissionsSdkUseCaseImpl(
    private val idDocumentShootingRepository: IdDocumentShootingRepository,
    private val memoryStoreRepository: MemoryStoreRepository
) : IdentificationSubmissionsUseCase {
    override suspend fun start(
        publicId: String,
        plans: List<Plan>?
    ): VerificationStepManagement {
        // A null plans list is sent as an empty list. The returned step management is put in the
        // memory store inside apply and then returned; if the repository call throws, nothing is
        // stored.
        return idDocumentShootingRepository.startVerificationSubmission(publicId, plans = plans.orEmpty())
            .apply { memoryStoreRepository.put(DataStoreKeyValue.VerificationStepManagementKeyValue(this)) }
    }

    override suspend fun submit(agreement: Agreement): SubmissionAgreement {
        throw UnsupportedOperationException("Native App SDKでは使用しません。")
    }

    override suspend fun complete(submissionId: String): VerificationSubmissionCompletion =
        idDocumentShootingRepository.completeVerificationSubmission(submissionId)

    override suspend fun cancel(submissionId: String) {
        idDocumentShootingRepository.cancelSubmission(submissionId)
    }
}
