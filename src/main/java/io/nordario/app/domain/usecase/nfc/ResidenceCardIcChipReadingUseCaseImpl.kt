/*
 * Carries out residence card reading by passing each step straight to the residence card IC chip
 * repository, holding no state between calls. The back image File and the card data go through as
 * given; this class neither reads nor deletes the file.
 */
package io.nordario.app.domain.usecase.nfc

import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.domain.model.nfc.itrust.ItrustEkycResidenceCard
import io.nordario.app.domain.repository.ResidenceCardIcChipReadingRepository
import java.io.File

class ResidenceCardIcChipReadingUseCaseImpl(
    private val residenceCardIcChipReadingRepository: ResidenceCardIcChipReadingRepository
) : ResidenceCardIcChipReadingUseCase {

    override suspend fun start(processId: String) {
        residenceCardIcChipReadingRepository.startResidenceCardIcChipReading(processId)
    }

    override suspend fun submit(
        processId: String,
        backImage: File,
        residenceCard: ItrustEkycResidenceCard
    ) {
        residenceCardIcChipReadingRepository.submitResidenceCardIcChipReading(
            processId,
            backImage,
            residenceCard
        )
    }

    override suspend fun complete(processId: String) {
        residenceCardIcChipReadingRepository.completeResidenceCardIcChipReading(processId)
    }

    /**
     * Although declared after complete, when this is called relative to the other steps is decided
     * by the caller, not by member order here.
     */
    override suspend fun submitType(processId: String, type: IdDocumentType) {
        residenceCardIcChipReadingRepository.submitResidenceCardIcChipReadingType(processId, type)
    }
}
