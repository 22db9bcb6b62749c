/*
 * Drives the normal capture flow for the individual number card. next() picks the page after the
 * current one. FRONT leads to SIDE. SIDE leads to BACK only when isMyNumberRequired(), and
 * otherwise the flow ends. Only the back image is ever saved, and video is never recorded. Each
 * getter builds a new page for its side.
 */
package io.nordario.app.domain.model.document.type.normal

import io.nordario.app.domain.model.DetectType
import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.domain.model.document.shooting.IdDocumentShootingNormalData
import io.nordario.app.domain.model.document.shooting.IdDocumentShootingPage
import io.nordario.app.domain.usecase.ProcessManagementUseCase

class IndividualNumberReaderDataNormal :
    IdDocumentShootingNormalData(IdDocumentType.IndividualNumberCard) {

    override val recordVideo: Boolean
        get() = false

    override fun next(useCase: ProcessManagementUseCase): IdDocumentShootingPage<*>? {
        // A null cardData or a BACK page yields null. With my number required the order is FRONT,
        // SIDE, BACK and then the end; without it the order is FRONT, SIDE and then the end.
        return when (cardData?.detectType) {
            DetectType.FRONT -> {
                getSide()
            }

            DetectType.SIDE -> {
                when {
                    useCase.isMyNumberRequired() -> getBack()

                    else -> null
                }
            }

            else -> null
        }
    }

    /**
     * Returns true only for the BACK page and only when my number is required, so front and side
     * captures are never saved.
     */
    override fun shouldSaveImageFile(useCase: ProcessManagementUseCase): Boolean {
        if (useCase.isMyNumberRequired()) {
            return cardData?.detectType == DetectType.BACK
        }
        return false
    }

    override fun getBack(): IndividualNumberReaderDataPageNormal {
        return IndividualNumberReaderDataPageNormal(DetectType.BACK)
    }

    override fun getFront(): IndividualNumberReaderDataPageNormal {
        return IndividualNumberReaderDataPageNormal(DetectType.FRONT)
    }

    override fun getSide(): IndividualNumberReaderDataPageNormal {
        return IndividualNumberReaderDataPageNormal(DetectType.SIDE)
    }
}
