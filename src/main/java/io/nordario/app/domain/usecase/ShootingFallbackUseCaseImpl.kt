/*
 * Runs the identity-document step of a verification process in fallback mode through
 * IdDocumentShootingRepository. startSubmitting checks that a document type was given, starts
 * shooting with isFallback = true and records the type. It returns a text pattern only when the
 * process has the RANDOMNESS requirement. completeSubmitting uploads the front, back and thickness
 * images and then marks shooting complete.
 */
package io.nordario.app.domain.usecase

import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.domain.model.ShootingImage.FrontBackThicknessShootingImage
import io.nordario.app.domain.model.VerificationSubmission.Process
import io.nordario.app.domain.model.VerificationSubmission.Process.Requirement
import io.nordario.app.domain.model.WritableTextPattern
import io.nordario.app.domain.repository.IdDocumentShootingRepository

internal
class ShootingFallbackUseCaseImpl(
    private val idDocumentShootingRepository: IdDocumentShootingRepository,
) : ShootingFallbackUseCase<FrontBackThicknessShootingImage> {
    override suspend fun startSubmitting(
        process: Process,
        idDocumentType: IdDocumentType?
    ): WritableTextPattern {
        // A null type throws IllegalArgumentException before any repository call, so no shooting
        // is started; the message names process.type.
        requireNotNull(idDocumentType) {
            "指定した idDocumentType がnullです。 ${process.type} では、IdDocumentTypeの指定が必要です。"
        }

        // Shooting is started before the document type is recorded, and both calls are keyed by
        // process.id.
        idDocumentShootingRepository.startNordarioDocumentShooting(id = process.id, isFallback = true)
        idDocumentShootingRepository.startNordarioDocumentShootingType(id = process.id, type = idDocumentType)
        if (process.hasRequirements(listOf(Requirement.RANDOMNESS))) {
            return idDocumentShootingRepository.createWritableTextPattern(process.id)
        }
        // A process without RANDOMNESS gets an empty pattern and makes no pattern request.
        return WritableTextPattern("")
    }

    override suspend fun completeSubmitting(
        processId: String,
        shootingImage: FrontBackThicknessShootingImage,
    ) {
        // Submission comes before completion, so a failed upload throws before
        // completeNordarioDocumentShooting runs.
        idDocumentShootingRepository.submitFrontBackThicknessDocuments(processId = processId, shootingImage = shootingImage)
        idDocumentShootingRepository.completeNordarioDocumentShooting(processId)
    }
}
