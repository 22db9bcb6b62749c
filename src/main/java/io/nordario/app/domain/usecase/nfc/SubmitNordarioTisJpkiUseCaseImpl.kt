/*
 * Implements the TIS JPKI flow on its own repository, forwarding start, challenge and
 * fetchTbsRawData and returning their results. completion runs document submission and then
 * completion inside one suspend call.
 */
package io.nordario.app.domain.usecase.nfc

import io.nordario.app.domain.model.SignatureBase64Pair
import io.nordario.app.domain.repository.NordarioTisJpkiRepository

class SubmitNordarioTisJpkiUseCaseImpl(
    private val nordarioTisJpkiRepository: NordarioTisJpkiRepository
) : SubmitNordarioTisJpkiUseCase {

    override suspend fun start(processId: String) {
        nordarioTisJpkiRepository.startNordarioTisJpki(processId)
    }

    override suspend fun challenge(processId: String) =
        nordarioTisJpkiRepository.createNordarioTisJpkiChallenge(processId)

    override suspend fun fetchTbsRawData(processId: String) =
        nordarioTisJpkiRepository.fetchNordarioTisJpkiTbsRawData(processId)

    override suspend fun completion(processId: String, signatureBase64Pair: SignatureBase64Pair) {
        // Submission runs first; an exception here skips completeNordarioTisJpki.
        nordarioTisJpkiRepository.submitNordarioTisJpkiDocuments(
            processId,
            signatureBase64Pair
        )
        // This is reached only after submission returns normally. A caller that retries completion
        // after a failure will resubmit the documents too.
        nordarioTisJpkiRepository.completeNordarioTisJpki(processId)
    }
}
