/*
 * Starts residence card IC chip reading for a process with two repository calls in order: the
 * first begins the reading under the process id, and the second submits the chosen document type
 * for that same id. Only the starting half of the shooting-fallback contract works here, because
 * completion is rejected outright.
 */
package io.nordario.app.domain.usecase

import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.domain.model.ShootingImage
import io.nordario.app.domain.model.VerificationSubmission
import io.nordario.app.domain.model.WritableTextPattern
import io.nordario.app.domain.repository.ResidenceCardIcChipReadingRepository

internal class ResidenceCardIcChipReadingFallbackUseCaseImpl(
    private val residenceCardIcChipReadingRepository: ResidenceCardIcChipReadingRepository,
) : ShootingFallbackUseCase<ShootingImage.FrontBackThicknessShootingImage> {
    
    override suspend fun startSubmitting(
        process: VerificationSubmission.Process,
        idDocumentType: IdDocumentType?
    ): WritableTextPattern {
        // A null document type fails with IllegalArgumentException before any repository call, so
        // no reading is left started without a type.
        requireNotNull(idDocumentType) { "指定した idDocumentType がnullです。 ${process.type} では、IdDocumentTypeの指定が必要です。" }
        
        residenceCardIcChipReadingRepository.startResidenceCardIcChipReading(
            processId = process.id
        )
        
        residenceCardIcChipReadingRepository.submitResidenceCardIcChipReadingType(
            id = process.id,
            type = idDocumentType
        )
        
        return WritableTextPattern(text = "")
    }
    
    override suspend fun completeSubmitting(
        processId: String,
        shootingImage: ShootingImage.FrontBackThicknessShootingImage
    ) {
        // Throws IllegalStateException on every call; the message refers completion of this
        // reading to ReadResidenceCardViaNfcViewModel.
        throw IllegalStateException(
            "在留カードICチップ読み取りの提出完了APIをこのタイミングでコールしません。" +
                    "ReadResidenceCardViaNfcViewModelを参照してください。"
        )
    }
}
