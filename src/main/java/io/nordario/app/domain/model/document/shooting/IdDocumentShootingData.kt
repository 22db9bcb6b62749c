/*
 * Back-lens ID document shooting that keeps one image per DetectType and uses cardData as the
 * current page. Pages run FRONT, then SIDE when the use case requires thickness, then BACK; after
 * BACK cardData becomes null. putImage stores the file under the current page's detect type, so
 * reshooting a page replaces its earlier image. choiceImage packs the front, back and side images,
 * and any that were not shot are null.
 */
package io.nordario.app.domain.model.document.shooting

import io.nordario.app.domain.model.DetectType
import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.domain.model.ShootingImage
import io.nordario.app.domain.model.VerificationSubmission
import io.nordario.app.domain.model.document.CameraLensFacing
import io.nordario.app.domain.model.document.CardData
import io.nordario.app.domain.usecase.ProcessManagementUseCase
import io.nordario.app.library.common.timber.Timber
import java.io.File

/**
 * 撮影データ（存在しないデータは null)
 */
abstract class IdDocumentShootingData(
    idDocumentType: IdDocumentType,
    processType: VerificationSubmission.Process.ProcessType =
        VerificationSubmission.Process.ProcessType.NORDARIO_ID_DOCUMENT_SHOOTING,
) : CardData<IdDocumentShootingPage<*>>(
    processType = processType,
    lensFacing = CameraLensFacing.LENS_FACING_BACK,
    idDocumentType = idDocumentType
) {
    /**
     * Front by default; subclasses may override it, including with null.
     */
    open val initialDetectType: DetectType? = DetectType.FRONT

    /**
     * Keyed by detect type in insertion order; replacing an existing key keeps its original
     * position, so imageFileList follows first-shot order.
     */
    val imageMap = LinkedHashMap<DetectType, File>()

    /**
     * getFront runs while this class is constructed, before any subclass property initializers
     * run.
     */
    init {
        cardData = getFront()
    }

    /**
     * 撮影画像を取得
     */
    override fun choiceImage(useCase: ProcessManagementUseCase): ShootingImage? {
        return ShootingImage.FrontBackThicknessShootingImage(
            imageMap[DetectType.FRONT],
            imageMap[DetectType.BACK],
            imageMap[DetectType.SIDE]
        )
    }

    override fun clearImages() {
        imageMap.clear()
    }

    /**
     * Null when there is no current page or its side has not been shot yet.
     */
    override val currentImage: File? get() {
        return cardData?.let {
            imageMap[it.detectType]
        }
    }

    override val imageFileList: List<File> get() {
        return imageMap.values.toList()
    }

    /**
     * Throws IllegalArgumentException when idDocumentType is null.
     */
    val type: IdDocumentType
        get() = idDocumentType ?: throw IllegalArgumentException("idDocumentTypeがnullです。IdDocumentShootingNormalDataではidDocumentTypeが必要です。")

    /**
     * Resets the page to the front after the base init; images are not cleared here.
     */
    override fun init() {
        super.init()
        cardData = getFront()
    }

    override fun moveNext(useCase: ProcessManagementUseCase) {
        // Once BACK is passed, cardData is null, so putImage and currentImage then do nothing.
        cardData = next(useCase)
    }

    override fun putImage(file: File) {
        // Logs even when cardData is null, before the null check below.
        Timber.i("putImage detectType:${cardData?.detectType}")
        cardData?.let {
            imageMap[it.detectType] = file
        }
    }

    /**
     * Example: from FRONT with thickness required the order is SIDE, then BACK, then null; without
     * thickness it is FRONT, BACK, null.
     */
    override fun next(useCase: ProcessManagementUseCase): IdDocumentShootingPage<*>? {
        return when (cardData?.detectType) {
            DetectType.FRONT -> {
                if (useCase.isThicknessRequired()) {
                    getSide()
                } else {
                    getBack()
                }
            }
            DetectType.SIDE -> getBack()
            DetectType.BACK -> null
            null -> null
        }
    }

    abstract fun getFront(): IdDocumentShootingPage<*>
    abstract fun getBack(): IdDocumentShootingPage<*>
    abstract fun getSide(): IdDocumentShootingPage<*>
}
