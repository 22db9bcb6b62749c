/*
 * Drives individual number card reading by logging each step with its process id through Timber,
 * then delegating to the card IC chip repository. Unlike the other readers, submit does not pass
 * its data as one object. It unpacks the print info into separate repository arguments.
 */
package io.nordario.app.domain.usecase.nfc

import io.nordario.app.domain.model.nfc.itrust.ItrustEkycIndividualNumberCardPrintInfo
import io.nordario.app.domain.repository.IndividualCardIcChipReadingRepository
import io.nordario.app.library.common.timber.Timber

class IndividualCardReadingUseCaseImpl(
    private val individualCardIcChipReadingRepository: IndividualCardIcChipReadingRepository
) : IndividualCardReadingUseCase {

    override suspend fun start(processId: String) {
        // The log line is written before the repository call, so it appears even if that call then
        // throws.
        Timber.d("startIndividualNumberCardIcChipReading: $processId")
        individualCardIcChipReadingRepository.startIndividualNumberCardIcChipReading(processId)
    }

    override suspend fun submit(
        processId: String,
        printInfo: ItrustEkycIndividualNumberCardPrintInfo
    ) {
        Timber.d("submitIndividualNumberCardIcChipReading: $processId")
        // Signature, verifying params and hash all come from printInfo.signatureVerifyingParams,
        // followed by expireDate and rawData. The order must match the repository's parameter
        // list.
        individualCardIcChipReadingRepository.submitIndividualNumberCardIcChipReading(
            processId,
            printInfo.signatureVerifyingParams.signature,
            printInfo.signatureVerifyingParams.verifyingParams,
            printInfo.signatureVerifyingParams.hash,
            printInfo.expireDate,
            printInfo.rawData,
        )
    }

    override suspend fun complete(processId: String) {
        Timber.d("completeIndividualNumberCardIcChipReading: $processId")
        individualCardIcChipReadingRepository.completeIndividualNumberCardIcChipReading(processId)
    }
}
