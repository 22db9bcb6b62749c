/*
 * Exposes each step of individual-number document shooting as its own call, and each call passes
 * its arguments unchanged to the id-document shooting repository. It keeps no state and checks no
 * order, so the sequence of start, submitType, submit and complete is left to callers. The
 * fallback use case bundles the same repository calls into two phases.
 */
package io.nordario.app.domain.usecase

import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.domain.model.ShootingImage
import io.nordario.app.domain.repository.IdDocumentShootingRepository

class IndividualNumberDocumentShootingUseCaseImpl(
    private val idDocumentShootingRepository: IdDocumentShootingRepository
) : IndividualNumberDocumentShootingUseCase {

    override suspend fun start(processId: String) {
        idDocumentShootingRepository.startIndividualNumberDocumentShooting(processId = processId)
    }

    /**
     * The type is non-null by signature, so no null check is needed here, unlike the fallback's
     * require.
     */
    override suspend fun submitType(processId: String, idDocumentType: IdDocumentType) {
        idDocumentShootingRepository.submitIndividualNumberDocumentShootingType(processId, idDocumentType)
    }

    override suspend fun submit(
        processId: String,
        images: ShootingImage.IndividualNumberDocumentShootingImage.FrontBackShootingImage
    ) {
        idDocumentShootingRepository.submitIndividualNumberDocumentShooting(processId, images)
    }

    override suspend fun complete(processId: String) {
        idDocumentShootingRepository.completeIndividualNumberDocumentShooting(processId)
    }
}
