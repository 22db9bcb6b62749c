/*
 * Back-lens card data that collects any number of captured images in shooting order. Each putImage
 * appends, clearImages empties the list, and the current image is the most recent one. The
 * confirmation list and the image file list both return the same underlying list.
 */
package io.nordario.app.domain.model.document.shooting

import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.domain.model.VerificationSubmission
import io.nordario.app.domain.model.document.CameraLensFacing
import io.nordario.app.domain.model.document.CardData
import io.nordario.app.domain.model.document.MultiImagesConfirmationCardData
import io.nordario.app.domain.usecase.ProcessManagementUseCase
import java.io.File

abstract class CountNumberShootingData(
    processType: VerificationSubmission.Process.ProcessType,
    idDocumentType: IdDocumentType,
    var numberOfPhotos: Int = 1
) :
    CardData<CountNumberPage<*>>(
        processType = processType,
        lensFacing = CameraLensFacing.LENS_FACING_BACK,
        idDocumentType = idDocumentType
    ),
    MultiImagesConfirmationCardData {
    /**
     * Keeps insertion order; duplicates of the same file are kept.
     */
    val imageList = ArrayList<File>()

    override fun clearImages() {
        imageList.clear()
    }

    override fun putImage(file: File) {
        imageList.add(file)
    }

    override fun moveNext(useCase: ProcessManagementUseCase) {
        //nothing
    }

    /**
     * Returns the mutable list itself, so later puts and clears show through.
     */
    override val currentConfirmationImagesList: List<File> get() = imageList

    /**
     * Null until the first image is put or after clearImages.
     */
    override val currentImage: File? get() {
        return imageList.lastOrNull()
    }

    override val imageFileList: List<File> get() {
        return imageList
    }
}
