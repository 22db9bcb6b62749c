/*
 * Holds the single selfie shot, taken with the front camera and with no ID document type. There is
 * only one page, so next is always null and moveNext leaves the page unchanged.
 */
package io.nordario.app.domain.model.document.type

import io.nordario.app.domain.model.ShootingImage
import io.nordario.app.domain.model.VerificationSubmission
import io.nordario.app.domain.model.document.CameraLensFacing
import io.nordario.app.domain.model.document.CardData
import io.nordario.app.domain.usecase.ProcessManagementUseCase
import java.io.File

class SelfieCardData : CardData<SelfieCardPage>(
    VerificationSubmission.Process.ProcessType.NORDARIO_SELFIE_SHOOTING,
    CameraLensFacing.LENS_FACING_FRONT,
    null
) {
    init {
        cardData = SelfieCardPage()
    }

    override val currentImage: File?
        get() = image
    override val imageFileList: List<File>
        get() = image?.let { listOf(element = it) } ?: listOf()

    /**
     * Each putImage replaces the previous shot, so the list view holds zero or one file.
     */
    private var image: File? = null

    override fun moveNext(useCase: ProcessManagementUseCase) {
        // single page: nothing to move to
    }

    /**
     * Null until a shot is stored, so nothing is submitted before then.
     */
    override fun choiceImage(useCase: ProcessManagementUseCase): ShootingImage? = image?.let {
        ShootingImage.FaceShootingImage(
            faceImage = it
        )
    }

    override fun clearImages() {
        image = null
    }

    override fun putImage(file: File) {
        image = file
    }

    override fun next(useCase: ProcessManagementUseCase): SelfieCardPage? = null

}
