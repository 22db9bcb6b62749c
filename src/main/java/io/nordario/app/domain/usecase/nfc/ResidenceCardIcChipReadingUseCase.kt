/*
 * Declares residence card IC chip reading steps for one process id: start, submit the card's back
 * image file with the read card data, submit the document type, and complete.
 */
package io.nordario.app.domain.usecase.nfc

import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.domain.model.nfc.itrust.ItrustEkycResidenceCard
import java.io.File

interface ResidenceCardIcChipReadingUseCase {
    suspend fun start(processId: String)

    suspend fun submit(
        processId: String,
        backImage: File,
        residenceCard: ItrustEkycResidenceCard
    )

    suspend fun submitType(
        processId: String,
        type: IdDocumentType
    )

    suspend fun complete(processId: String)
}
