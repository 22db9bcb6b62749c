/*
 * Runs sub-document shooting through its repository in two stages. startSubmitting opens shooting
 * for the process id. completeSubmitting uploads the captured image and then closes shooting for
 * that same id.
 */
package io.nordario.app.domain.usecase

import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.domain.model.ShootingImage
import io.nordario.app.domain.model.VerificationSubmission
import io.nordario.app.domain.model.WritableTextPattern
import io.nordario.app.domain.repository.SubDocumentShootingRepository

internal class SubDocumentShootingFallbackUseCaseImpl(
    private val subDocumentShootingRepository: SubDocumentShootingRepository
) : ShootingFallbackUseCase<ShootingImage.SubDocumentShootingImage> {

    override suspend fun startSubmitting(
        process: VerificationSubmission.Process,
        idDocumentType: IdDocumentType?
    ): WritableTextPattern {
        subDocumentShootingRepository.startSubDocumentShooting(process.id)
        // idDocumentType is not used here, and the returned pattern is built from a fixed text
        // rather than from the process.
        return WritableTextPattern("")
    }

    override suspend fun completeSubmitting(
        processId: String,
        shootingImage: ShootingImage.SubDocumentShootingImage
    ) {
        subDocumentShootingRepository.submitSubDocuments(
            processId, shootingImage
        )
        // Completion runs only after the upload call returns, so if submitSubDocuments throws,
        // shooting is never marked complete.
        subDocumentShootingRepository.completeSubDocumentShooting(processId)
    }

}
