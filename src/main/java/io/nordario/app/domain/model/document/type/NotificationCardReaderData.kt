/*
 * Drives the two-step notification card shoot with the back camera. The current page starts at the
 * front, and each moveNext goes from the front to the back and then to null. Each shot file is
 * stored under the current page's detect type. requireMyNumber is true only while the current page
 * is the front.
 */
package io.nordario.app.domain.model.document.type

import io.nordario.app.domain.model.DetectType
import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.domain.model.ShootingImage
import io.nordario.app.domain.model.VerificationSubmission
import io.nordario.app.domain.model.document.CameraLensFacing
import io.nordario.app.domain.model.document.CardData
import io.nordario.app.domain.usecase.ProcessManagementUseCase
import java.io.File

class NotificationCardReaderData :
    CardData<NotificationCardPage>(
        VerificationSubmission.Process.ProcessType.NORDARIO_INDIVIDUAL_NUMBER_DOCUMENT_SHOOTING,
        CameraLensFacing.LENS_FACING_BACK,
        IdDocumentType.IndividualNumberNotificationCard
    ) {
    /**
     * Files come out in the order their sides were first shot: front, then back.
     */
    override val imageFileList: List<File>
        get() = imageMap.values.toList()

    /**
     * Keyed by detect type, so a retake overwrites the side's file instead of adding one.
     * LinkedHashMap keeps the first-insertion position when a value is replaced.
     */
    private val imageMap = LinkedHashMap<DetectType, File>()

    init {
        // front builds a new page on each read and has no backing field, so reading it here works
        // even though it is declared below.
        cardData = front
    }

    val front: NotificationCardPage
        get() = NotificationCardPage(DetectType.FRONT)

    val back: NotificationCardPage
        get() = NotificationCardPage(DetectType.BACK)

    override fun clearImages() {
        imageMap.clear()
    }

    override fun init() {
        super.init()
        cardData = front
    }

    override fun putImage(file: File) {
        // With no current page, as after the back step, the file is dropped without notice.
        val pageFile = cardData ?: return
        imageMap[pageFile.detectType] = file
    }

    override val currentImage: File?
        get() {
            val pageFile = cardData ?: return null
            return imageMap[pageFile.detectType]
        }


    override fun moveNext(useCase: ProcessManagementUseCase) {
        cardData = next(useCase)
    }

    override fun next(useCase: ProcessManagementUseCase): NotificationCardPage? {
        // FRONT leads to BACK. BACK, or no page at all, gives null, which ends the sequence.
        return when (cardData?.detectType) {
            DetectType.FRONT -> back
            else -> null
        }
    }


    override fun choiceImage(useCase: ProcessManagementUseCase): ShootingImage {
        // Ignores useCase and submits whatever sides are stored, in shooting order, even if only
        // one was shot.
        return ShootingImage.IndividualNumberDocumentShootingImage.FrontBackShootingImage(imageFileList)
    }

    override fun requireMyNumber(): Boolean {
        return cardData?.let {
            it.isFront
        } ?: false
    }
}
