/*
 * Implements driver's licence reading by forwarding each step and its arguments unchanged to the
 * IC reading repository. It keeps no state of its own, so any required order of start, submitType,
 * submit and complete depends on the caller and the repository.
 */
package io.nordario.app.domain.usecase.nfc

import io.nordario.app.domain.model.DriversLicenseIc
import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.domain.repository.IcReadingRepository

class DriversLicenseReadingUseCaseImpl(
    private val icReadingRepository: IcReadingRepository
) : DriversLicenseReadingUseCase {

    override suspend fun start(processId: String) {
        icReadingRepository.startIcChipReading(processId)
    }

    override suspend fun submitType(
        processId: String,
        idDocumentType: IdDocumentType
    ) {
        icReadingRepository.submitIcChipReadingType(processId, idDocumentType)
    }

    override suspend fun submit(
        processId: String,
        driversLicense: DriversLicenseIc
    ) {
        // Nothing is caught here, so any exception from the repository reaches the caller.
        icReadingRepository.submitReadingDriversLicense(processId, driversLicense)
    }

    override suspend fun complete(processId: String) {
        icReadingRepository.completeIcChipReading(processId)
    }
}
