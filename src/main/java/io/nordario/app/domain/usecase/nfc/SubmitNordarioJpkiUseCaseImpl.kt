/*
 * Implements the JPKI flow over the Nordario JPKI repository. start, challenge and fetchTbsRawData
 * return whatever the repository yields. completion makes two repository calls in sequence: it
 * first submits the signature pair, personal information and optional my-number data, then marks
 * the process complete.
 */
package io.nordario.app.domain.usecase.nfc

import io.nordario.app.domain.model.JpkiPersonalInformation
import io.nordario.app.domain.model.SignatureBase64Pair
import io.nordario.app.domain.model.nfc.itrust.ItrustEkycMyNumber
import io.nordario.app.domain.repository.NordarioJpkiRepository

class SubmitNordarioJpkiUseCaseImpl(
    private val nordarioJpkiRepository: NordarioJpkiRepository
) : SubmitNordarioJpkiUseCase {

    override suspend fun start(processId: String) {
        nordarioJpkiRepository.startNordarioJpki(processId)
    }

    /**
     * The return type is inferred from the repository call and must stay compatible with the
     * interface's Challenge.
     */
    override suspend fun challenge(processId: String) =
        nordarioJpkiRepository.createNordarioJpkiChallenge(processId)

    override suspend fun fetchTbsRawData(processId: String) =
        nordarioJpkiRepository.fetchNordarioJpkiTbsRawData(processId)

    /**
     * The interface's null default still applies to callers, since overrides cannot redeclare
     * defaults. A null here is forwarded unchanged.
     */
    override suspend fun completion(
        processId: String,
        signatureBase64Pair: SignatureBase64Pair,
        jpkiPersonalInformation: JpkiPersonalInformation,
        itrustEkycMyNumber: ItrustEkycMyNumber?
    ) {
        // Documents go first; if this throws, completeNordarioJpki is never called.
        nordarioJpkiRepository.submitNordarioJpkiDocuments(
            processId,
            signatureBase64Pair,
            jpkiPersonalInformation,
            itrustEkycMyNumber
        )
        nordarioJpkiRepository.completeNordarioJpki(processId)
    }
}
