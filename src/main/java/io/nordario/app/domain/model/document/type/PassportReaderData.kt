/*
 * Picks which passport pages to shoot and which images to submit, based on whether the use case
 * requires bearer information and a thickness shot. Pages go front first. The holo side page
 * follows when thickness is required, and the back follows when bearer information is required.
 */
package io.nordario.app.domain.model.document.type

import io.nordario.app.domain.model.DetectType
import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.domain.model.ShootingImage
import io.nordario.app.domain.model.document.shooting.IdDocumentShootingData
import io.nordario.app.domain.usecase.ProcessManagementUseCase

class PassportReaderData :
    IdDocumentShootingData(
        idDocumentType = IdDocumentType.Passport,
    ) {

    override fun choiceImage(useCase: ProcessManagementUseCase): ShootingImage? {
        // Without a front image there is nothing to submit.
        val front = imageMap[DetectType.FRONT] ?: return null
        // Without the bearer requirement, the front image is reused as the back.
        val back = if (useCase.isInformationOnBearerRequired()) imageMap[DetectType.BACK] else front
        // Example: with thickness required and bearer not required, the images are front, front
        // and side.
        val side = if (useCase.isThicknessRequired()) imageMap[DetectType.SIDE] else null
        return ShootingImage.FrontBackThicknessShootingImage(front, back, side)
    }

    override fun getFront(): PassportReaderPage = PassportReaderPage(DetectType.FRONT)
    override fun getBack(): PassportReaderPage = PassportReaderPage(DetectType.BACK)
    override fun getSide(): PassportReaderPage = PassportReaderPageHolo()

    override fun next(useCase: ProcessManagementUseCase): PassportReaderPage? {
        return when (cardData?.detectType) {
            DetectType.FRONT -> {
                when {
                    // holo
                    useCase.isThicknessRequired() -> getSide()
                    // not holo
                    useCase.isInformationOnBearerRequired() -> getBack()
                    else -> null
                }
            }
            DetectType.BACK -> null
            // From the side page only the back can follow, and the back is always the last page.
            DetectType.SIDE -> {
                when {
                    // holo
                    useCase.isInformationOnBearerRequired() -> getBack()
                    else -> null
                }
            }
            else -> {
                null
            }
        }
    }
}
