/*
 * Declares the suspend steps for reading a driver's licence IC chip, each for one process id:
 * start, report the document type, submit the read data, complete.
 */
package io.nordario.app.domain.usecase.nfc

import io.nordario.app.domain.model.DriversLicenseIc
import io.nordario.app.domain.model.IdDocumentType

interface DriversLicenseReadingUseCase {
    suspend fun start(processId: String)

    /**
     * Tells the backend which ID document type is being read in this process.
     */
    suspend fun submitType(
        processId: String,
        idDocumentType: IdDocumentType,
    )

    suspend fun submit(
        processId: String,
        driversLicense: DriversLicenseIc,
    )

    suspend fun complete(processId: String)
}
