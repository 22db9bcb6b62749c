package io.nordario.app.domain.usecase

import io.nordario.app.domain.model.Agreement
import io.nordario.app.domain.repository.IdDocumentShootingRepository

class FetchSubmissionInformationForSDKUseCaseImpl(
    private val idDocumentShootingRepository: IdDocumentShootingRepository
) : FetchSubmissionInformationForSDKUseCase {

    /**
     * The repository call always receives a null id, so no id is supplied from this path.
     */
    override suspend fun execute(): Agreement {
        return idDocumentShootingRepository.fetchSubmissionInformation(
            id = null
        )
    }
}
