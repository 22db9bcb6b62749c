/*
 * Runs the selfie step of a verification process in fallback mode by passing each call to
 * SelfieShootingRepository. startSubmitting opens the selfie step and fetches a text pattern only
 * when the process asks for one. completeSubmitting uploads the face image and then marks the
 * selfie step complete.
 */
package io.nordario.app.domain.usecase

import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.domain.model.ShootingImage.FaceShootingImage
import io.nordario.app.domain.model.VerificationSubmission.Process
import io.nordario.app.domain.model.VerificationSubmission.Process.Requirement
import io.nordario.app.domain.model.WritableTextPattern
import io.nordario.app.domain.repository.SelfieShootingRepository

internal
class SelfieShootingFallbackUseCaseImpl(
    private val selfieShootingRepository: SelfieShootingRepository,
) : ShootingFallbackUseCase<FaceShootingImage> {
    override suspend fun startSubmitting(
        process: Process,
        idDocumentType: IdDocumentType?
    ): WritableTextPattern {
        // The step is always started with isFallback = true before any pattern is requested;
        // idDocumentType is accepted but not used here.
        selfieShootingRepository.startSelfie(processId = process.id, isFallback = true)
        if (process.hasRequirements(listOf(Requirement.RANDOMNESS))) {
            return selfieShootingRepository.createSelfieWritableTextPattern(process.id)
        }
        // A process without the RANDOMNESS requirement gets an empty pattern and makes no pattern
        // request.
        return WritableTextPattern("")
    }

    override suspend fun completeSubmitting(processId: String, shootingImage: FaceShootingImage) {
        // The upload runs before completeSelfie, so if the submit throws, the step is never marked
        // complete.
        selfieShootingRepository.submitSelfieDocuments(processId = processId, shootingImage = shootingImage)
        selfieShootingRepository.completeSelfie(processId)
    }
}
