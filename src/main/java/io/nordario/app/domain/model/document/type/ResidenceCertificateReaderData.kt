/*
 * Runs the residence certificate shoot as numbered pages starting at index 0. The run ends once
 * the next index reaches numberOfPhotos. All shot images go out together as one front-back image,
 * and the personal number is always required.
 */
package io.nordario.app.domain.model.document.type

import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.domain.model.ShootingImage
import io.nordario.app.domain.model.VerificationSubmission
import io.nordario.app.domain.model.document.shooting.CountNumberShootingData
import io.nordario.app.domain.usecase.ProcessManagementUseCase

class ResidenceCertificateReaderData :
    CountNumberShootingData(
        VerificationSubmission.Process.ProcessType.NORDARIO_INDIVIDUAL_NUMBER_DOCUMENT_SHOOTING,
        IdDocumentType.ResidenceCertificate,
    ) {
    init {
        // Same first page as init(), so a new object and a reset start at the same place.
        cardData = ResidenceCertificatePage(0)
    }

    override fun init() {
        super.init()
        cardData = ResidenceCertificatePage(0)
    }

    override fun moveNext(useCase: ProcessManagementUseCase) {
        cardData = next(useCase)
    }

    override fun choiceImage(useCase: ProcessManagementUseCase): ShootingImage.IndividualNumberDocumentShootingImage.FrontBackShootingImage {
        return ShootingImage.IndividualNumberDocumentShootingImage.FrontBackShootingImage(imageList)
    }

    override fun requireMyNumber(): Boolean = true

    override fun next(useCase: ProcessManagementUseCase): ResidenceCertificatePage? {
        // No current page counts as index 0. Example: with numberOfPhotos at 2, page 0 leads to
        // page 1 and page 1 leads to null.
        val currentIndex = cardData?.index ?: 0
        val nextIndex = currentIndex + 1
        return if (nextIndex < numberOfPhotos) {
            ResidenceCertificatePage(nextIndex)
        } else {
            null
        }
    }
}
