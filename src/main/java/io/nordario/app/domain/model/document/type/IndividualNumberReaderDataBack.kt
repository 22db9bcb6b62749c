/*
 * Holds capture state for the individual number card's back alone: one page, set in init, and at
 * most one image file. putImage replaces the stored file, imageFileList and currentImage expose
 * it, and clearImages drops it.
 */
package io.nordario.app.domain.model.document.type

import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.domain.model.ShootingImage
import io.nordario.app.domain.model.VerificationSubmission
import io.nordario.app.domain.model.document.CameraLensFacing
import io.nordario.app.domain.model.document.CardData
import io.nordario.app.domain.usecase.ProcessManagementUseCase
import java.io.File

class IndividualNumberReaderDataBack() : CardData<IndividualNumberBackPage>(
    processType = VerificationSubmission.Process.ProcessType.NORDARIO_INDIVIDUAL_NUMBER_DOCUMENT_SHOOTING,
    lensFacing = CameraLensFacing.LENS_FACING_BACK,
    idDocumentType = IdDocumentType.IndividualNumberCard
) {

    private var image: File? = null

    init {
        // Setting the page here means cardData is non-null right after construction.
        cardData = IndividualNumberBackPage()
    }

    override fun choiceImage(useCase: ProcessManagementUseCase): ShootingImage {
        // The list is empty when no image has been put yet.
        return ShootingImage.IndividualNumberDocumentShootingImage.FrontBackShootingImage(imageFileList)
    }

    override fun requireMyNumber(): Boolean = true

    /**
     * Confirms immediately only when MyNumber is required and the selected document type is the
     * individual number card; otherwise it returns false.
     */
    override fun isConfirmImmediately(useCase: ProcessManagementUseCase): Boolean {
        if (!useCase.isMyNumberRequired()) {
            return false
        }

        return useCase.selectedIdDocumentType == IdDocumentType.IndividualNumberCard
    }

    override fun putImage(file: File) {
        image = file
    }

    /**
     * Yields a one-element list when a file is stored and an empty list otherwise.
     */
    override val imageFileList: List<File> get() = image?.let { listOf(it) } ?: emptyList()

    override val currentImage: File? get() = image

    /**
     * moveNext does nothing and next returns null because this data has only one page.
     */
    override fun moveNext(useCase: ProcessManagementUseCase) = Unit

    override fun next(useCase: ProcessManagementUseCase): IndividualNumberBackPage? = null

    override fun clearImages() {
        image = null
    }
}
