/*
 * Steps through a counted series of supplemental-document photos. cardData holds the current page,
 * next() works out the following index and moveNext() stores it. choiceImage() wraps the whole
 * imageList, whichever page is current.
 */
package io.nordario.app.domain.model.document.type

import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.domain.model.ShootingImage
import io.nordario.app.domain.model.VerificationSubmission
import io.nordario.app.domain.model.document.shooting.CountNumberShootingData
import io.nordario.app.domain.usecase.ProcessManagementUseCase

class SubDocumentReaderData :
    CountNumberShootingData(
        VerificationSubmission.Process.ProcessType.NORDARIO_SUPPLEMENTAL_DOCUMENT_SHOOTING,
        IdDocumentType.ResidenceCertificate
    ) {

    /**
     * Sets the first page at construction, and init() does the same after the base reset, so both
     * paths start at index 0.
     */
    init {
        cardData = SubDocumentReaderPage(0)
    }

    override fun init() {
        super.init()
        cardData = SubDocumentReaderPage(0)
    }

    override fun moveNext(useCase: ProcessManagementUseCase) {
        cardData = this.next(useCase)
    }

    override fun choiceImage(useCase: ProcessManagementUseCase): ShootingImage.SubDocumentShootingImage {
        return ShootingImage.SubDocumentShootingImage(imageList)
    }

    override fun next(useCase: ProcessManagementUseCase): SubDocumentReaderPage? {
        // Example: with numberOfPhotos 3, page 1 leads to page 2 and page 2 leads to null, which
        // moveNext stores. A null cardData counts as index 0, so the next page is 1.
        val currentIndex = cardData?.index ?: 0

        val next = currentIndex + 1
        return if (next < numberOfPhotos) {
            SubDocumentReaderPage(next)
        } else {
            null
        }
    }
}
