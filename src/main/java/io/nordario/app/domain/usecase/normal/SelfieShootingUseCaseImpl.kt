/*
 * Passes each selfie step of a verification submission process to SelfieShootingRepository,
 * reducing the process to its id before every call. No method adds logic of its own, so results
 * and exceptions come straight from the repository. Face images, liveness videos and randomness
 * captures each use a separate repository call. Randomness captures can be sent either as one
 * video or as a list of still images.
 */
package io.nordario.app.domain.usecase.normal

import io.nordario.app.domain.model.FaceDirectionPattern
import io.nordario.app.domain.model.SelfieTextPattern
import io.nordario.app.domain.model.VerificationSubmission
import io.nordario.app.domain.repository.SelfieShootingRepository
import java.io.File

internal class SelfieShootingUseCaseImpl constructor(
    private val selfieShootingRepository: SelfieShootingRepository
) : SelfieShootingUseCase {

    override suspend fun completeSubmitting(process: VerificationSubmission.Process) {
        selfieShootingRepository.completeSelfie(process.id)
    }

    override suspend fun createFaceDirectionPattern(process: VerificationSubmission.Process): FaceDirectionPattern {
        return selfieShootingRepository.createFaceDirectionPattern(process.id)
    }

    override suspend fun createFaceDirectionPatterns(process: VerificationSubmission.Process): List<FaceDirectionPattern> {
        return selfieShootingRepository.createFaceDirectionPatterns(process.id)
    }

    override suspend fun createSelfieTextPattern(process: VerificationSubmission.Process): SelfieTextPattern {
        return selfieShootingRepository.createSelfieTextPattern(process.id)
    }

    override suspend fun startSubmitting(process: VerificationSubmission.Process) {
        // Passes a fixed false as the repository's second argument, so no caller input can change
        // it.
        selfieShootingRepository.startSelfie(process.id, false)
    }

    override suspend fun submitFaceDocuments(process: VerificationSubmission.Process, image: File) {
        selfieShootingRepository.submitFaceDocuments(process.id, image)
    }

    override suspend fun submitLivenessDocuments(process: VerificationSubmission.Process, video: File) {
        selfieShootingRepository.submitLivenessDocuments(process.id, video)
    }

    override suspend fun submitRandomnessDocuments(process: VerificationSubmission.Process, video: File) {
        selfieShootingRepository.submitRandomnessDocuments(process.id, video)
    }

    /**
     * Overload of the video variant above, chosen by argument type: a list of images goes to
     * submitRandomnessImages instead of submitRandomnessDocuments.
     */
    override suspend fun submitRandomnessDocuments(process: VerificationSubmission.Process, images: List<File>) {
        selfieShootingRepository.submitRandomnessImages(process.id, images)
    }
}
