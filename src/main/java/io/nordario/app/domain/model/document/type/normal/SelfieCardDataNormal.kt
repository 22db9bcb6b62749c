/*
 * Captures a single selfie with the front lens and no ID document type. The instance holds at most
 * one image file. putImage() replaces any earlier file, and clearImages() drops it. currentImage,
 * imageFileList and choiceImage() all read that same file. next() returns null and moveNext() does
 * nothing, so there is only ever the one page.
 */
package io.nordario.app.domain.model.document.type.normal

import io.nordario.app.domain.model.ShootingImage
import io.nordario.app.domain.model.VerificationSubmission
import io.nordario.app.domain.model.document.CameraLensFacing
import io.nordario.app.domain.model.document.CardData
import io.nordario.app.domain.usecase.ProcessManagementUseCase
import java.io.File

/**
 * Uses the front-facing lens, and has no ID document type.
 */
class SelfieCardDataNormal : CardData<SelfieCardPageNormal>(
    processType = VerificationSubmission.Process.ProcessType.NORDARIO_SELFIE_SHOOTING,
    lensFacing = CameraLensFacing.LENS_FACING_FRONT,
    idDocumentType = null
), Normalable {

    /**
     * cardData is set at construction, so this data has a page even before any init call.
     */
    init {
        cardData = SelfieCardPageNormal()
    }

    private var image: File? = null

    override fun choiceImage(useCase: ProcessManagementUseCase): ShootingImage? {

        // Returns null until putImage() has been called, or after clearImages().
        return image?.let {
            ShootingImage.FaceShootingImage(it)
        }
    }

    override fun next(useCase: ProcessManagementUseCase): SelfieCardPageNormal? {
        return null
    }

    override fun moveNext(useCase: ProcessManagementUseCase) {
    }

    override fun clearImages() {
        image = null
    }

    override val currentImage: File? get() = image

    /**
     * Holds zero or one entry: empty when no image is stored, and otherwise a list containing just
     * that file.
     */
    override val imageFileList: List<File> get() {
        return image?.let { listOf(it) } ?: emptyList()
    }

    override fun putImage(file: File) {
        image = file
    }
}
