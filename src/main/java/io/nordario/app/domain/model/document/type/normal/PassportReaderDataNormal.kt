/*
 * Drives the normal passport capture flow. next() moves from FRONT to SIDE. From SIDE it moves to
 * BACK only when isInformationOnBearerRequired(). Otherwise, or when the page is BACK or cardData
 * is null, it returns null and the flow ends. Each getter creates a new page for its side.
 */
package io.nordario.app.domain.model.document.type.normal

import io.nordario.app.domain.model.DetectType
import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.domain.model.document.shooting.IdDocumentShootingNormalData
import io.nordario.app.domain.usecase.ProcessManagementUseCase

class PassportReaderDataNormal : IdDocumentShootingNormalData(IdDocumentType.Passport) {

    override fun next(useCase: ProcessManagementUseCase): PassportReaderDataPageNormal? {
        // If bearer information is required, the order is FRONT, SIDE, BACK and then the end. If
        // it is not required, the order is FRONT, SIDE and then the end.
        return when (cardData?.detectType) {
            DetectType.FRONT -> {
                getSide()
            }

            DetectType.SIDE -> {
                when {
                    useCase.isInformationOnBearerRequired() -> getBack()

                    else -> null
                }
            }

            else -> null
        }
    }

    override fun getBack(): PassportReaderDataPageNormal {
        return PassportReaderDataPageNormal(DetectType.BACK)
    }

    override fun getFront(): PassportReaderDataPageNormal {
        return PassportReaderDataPageNormal(DetectType.FRONT)
    }

    override fun getSide(): PassportReaderDataPageNormal {
        return PassportReaderDataPageNormal(DetectType.SIDE)
    }
}
