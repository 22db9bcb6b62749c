/*
 * Sealed contract for fallback submission of one kind of ShootingImage: startSubmitting returns a
 * WritableTextPattern, and completeSubmitting takes an image of type T.
 */
package io.nordario.app.domain.usecase

import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.domain.model.ShootingImage
import io.nordario.app.domain.model.VerificationSubmission.Process
import io.nordario.app.domain.model.WritableTextPattern

sealed interface ShootingFallbackUseCase<T : ShootingImage> {
    /**
     * idDocumentType defaults to null, and the ID-document implementation rejects null with an
     * exception.
     */
    suspend fun startSubmitting(process: Process, idDocumentType: IdDocumentType? = null): WritableTextPattern
    suspend fun completeSubmitting(processId: String, shootingImage: T)
}
