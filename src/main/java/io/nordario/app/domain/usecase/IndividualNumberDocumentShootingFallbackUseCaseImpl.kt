/*
 * Runs individual-number document shooting as a fallback in two phases, each keyed by the process
 * id. startSubmitting opens shooting for a process and sends the chosen document type.
 * completeSubmitting uploads the front and back images and then closes the shooting.
 */
package io.nordario.app.domain.usecase

import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.domain.model.ShootingImage
import io.nordario.app.domain.model.VerificationSubmission
import io.nordario.app.domain.model.WritableTextPattern
import io.nordario.app.domain.repository.IdDocumentShootingRepository

class IndividualNumberDocumentShootingFallbackUseCaseImpl(
    private val idDocumentShootingRepository: IdDocumentShootingRepository
) : ShootingFallbackUseCase<ShootingImage.IndividualNumberDocumentShootingImage.FrontBackShootingImage> {

    override suspend fun startSubmitting(
        process: VerificationSubmission.Process,
        idDocumentType: IdDocumentType?
    ): WritableTextPattern {
        // A null type fails with IllegalArgumentException before any repository call, so no
        // shooting is started.
        require(idDocumentType != null) {
            "指定した idDocumentType がnullです。 ${process.type} では、IdDocumentTypeの指定が必要です。"
        }
        // Shooting is started before the type is sent; if the start call throws, the type is never
        // submitted.
        idDocumentShootingRepository.startIndividualNumberDocumentShooting(processId = process.id)
        idDocumentShootingRepository.submitIndividualNumberDocumentShootingType(
            processId = process.id,
            type = idDocumentType
        )

        return WritableTextPattern("")
    }

    override suspend fun completeSubmitting(
        processId: String,
        shootingImage: ShootingImage.IndividualNumberDocumentShootingImage.FrontBackShootingImage
    ) {
        // Images are submitted before completion is requested; if submission throws, completion is
        // not called.
        idDocumentShootingRepository.submitIndividualNumberDocumentShooting(processId, shootingImage)
        idDocumentShootingRepository.completeIndividualNumberDocumentShooting(processId)
    }
}
