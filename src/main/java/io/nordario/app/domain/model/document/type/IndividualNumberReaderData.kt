/*
 * Steers individual number card capture by choosing the next side from the use case's thickness
 * and MyNumber settings. next reads the current page's DetectType from cardData, while choiceImage
 * gathers the stored files per DetectType from imageMap.
 */
package io.nordario.app.domain.model.document.type

import io.nordario.app.domain.model.DetectType
import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.domain.model.ShootingImage
import io.nordario.app.domain.model.document.shooting.IdDocumentShootingData
import io.nordario.app.domain.model.document.shooting.IdDocumentShootingPage
import io.nordario.app.domain.usecase.ProcessManagementUseCase

class IndividualNumberReaderData : IdDocumentShootingData(IdDocumentType.IndividualNumberCard) {

    override fun choiceImage(useCase: ProcessManagementUseCase): ShootingImage? {
        // With no front image there is nothing to submit, so null is returned; a missing side
        // image is allowed and passed on as null.
        val front = imageMap[DetectType.FRONT] ?: return null
        val side = imageMap[DetectType.SIDE]
        // The back slot is always null here, even if a BACK file is present in imageMap.
        return ShootingImage.FrontBackThicknessShootingImage(
            front,
            null,
            side
        )
    }

    /**
     * Image files are saved only when the use case reports that MyNumber is required.
     */
    override fun shouldSaveImageFile(useCase: ProcessManagementUseCase): Boolean =
        useCase.isMyNumberRequired()

    override fun getFront(): IndividualNumberPage = IndividualNumberPage(DetectType.FRONT)

    override fun getBack(): IndividualNumberPage = IndividualNumberPage(DetectType.BACK)

    override fun getSide(): IndividualNumberPage = IndividualNumberPage(DetectType.SIDE)

    /**
     * For example, with thickness and MyNumber both required the order is FRONT, SIDE, BACK, then
     * null. With only MyNumber it is FRONT, BACK. With neither, capture ends after FRONT.
     */
    override fun next(useCase: ProcessManagementUseCase): IdDocumentShootingPage<*>? {
        return when (cardData?.detectType) {
            DetectType.FRONT -> {
                when {
                    useCase.isThicknessRequired() -> {
                        getSide()
                    }

                    useCase.isMyNumberRequired() -> {
                        getBack()
                    }

                    else -> {
                        null
                    }
                }
            }

            DetectType.SIDE -> {
                when {
                    useCase.isMyNumberRequired() -> {
                        getBack()
                    }

                    else -> {
                        null
                    }
                }
            }

            else -> {
                // A BACK page, or a null cardData, ends the sequence.
                null
            }
        }
    }
}
