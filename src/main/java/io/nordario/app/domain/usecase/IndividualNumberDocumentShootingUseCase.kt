/*
 * Declares the four steps of individual-number document shooting, each keyed by a process id:
 * start, submit the document type, submit front and back images, and complete.
 */
package io.nordario.app.domain.usecase

import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.domain.model.ShootingImage

interface IndividualNumberDocumentShootingUseCase {
    suspend fun start(processId: String)
    suspend fun submitType(processId: String, idDocumentType: IdDocumentType)
    suspend fun submit(
        processId: String,
        images: ShootingImage.IndividualNumberDocumentShootingImage.FrontBackShootingImage
    )
    suspend fun complete(processId: String)
}
