/*
 * Captures only the back of the individual number card under the
 * NORDARIO_INDIVIDUAL_NUMBER_DOCUMENT_SHOOTING process. init() calls super.init() and then puts
 * the back page into cardData. next() returns null and moveNext() does nothing, so the flow never
 * leaves that single page. choiceImage() hands over the collected imageFileList as a
 * FrontBackShootingImage. Saving and immediate confirmation both depend on the use case's
 * my-number requirement.
 */
package io.nordario.app.domain.model.document.type.normal

import io.nordario.app.domain.model.DetectType
import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.domain.model.ShootingImage
import io.nordario.app.domain.model.VerificationSubmission
import io.nordario.app.domain.model.document.shooting.IdDocumentShootingNormalData
import io.nordario.app.domain.model.document.shooting.IdDocumentShootingPage
import io.nordario.app.domain.usecase.ProcessManagementUseCase

/**
 * 個人番号カードの裏面取得用
 */
class IndividualNumberReaderDataNormalBack :
    IdDocumentShootingNormalData(IdDocumentType.IndividualNumberCard, VerificationSubmission.Process.ProcessType.NORDARIO_INDIVIDUAL_NUMBER_DOCUMENT_SHOOTING) {

    override val initialDetectType: DetectType = DetectType.BACK

    override fun getBack(): IndividualNumberReaderDataPageNormalBack {
        return IndividualNumberReaderDataPageNormalBack(DetectType.BACK)
    }

    override fun getFront(): IndividualNumberReaderDataPageNormalBack {
        return IndividualNumberReaderDataPageNormalBack(DetectType.FRONT)
    }

    override fun getSide(): IndividualNumberReaderDataPageNormalBack {
        return IndividualNumberReaderDataPageNormalBack(DetectType.SIDE)
    }

    /**
     * Both conditions must hold. If my number is required but another document type is selected,
     * this returns false.
     */
    override fun isConfirmImmediately(useCase: ProcessManagementUseCase): Boolean {
        return useCase.isMyNumberRequired() && useCase.selectedIdDocumentType == IdDocumentType.IndividualNumberCard
    }

    /**
     * Returns true on every call, whatever the use case says.
     */
    override fun requireMyNumber(): Boolean = true

    override fun shouldSaveImageFile(useCase: ProcessManagementUseCase): Boolean {
        return useCase.isMyNumberRequired()
    }

    override val recordVideo: Boolean = false

    /**
     * Always returns a non-null wrapper, even when imageFileList is empty; the use case is not
     * consulted.
     */
    override fun choiceImage(useCase: ProcessManagementUseCase): ShootingImage? {
        return ShootingImage.IndividualNumberDocumentShootingImage.FrontBackShootingImage(imageFileList)
    }

    override fun next(useCase: ProcessManagementUseCase): IdDocumentShootingPage<*>? {
        return null
    }

    override fun moveNext(useCase: ProcessManagementUseCase) {
    }

    override fun init() {
        // cardData is assigned after super.init() so that the back page is what remains set once
        // init returns.
        super.init()
        // 最初に表示する面を裏面にする
        cardData = getBack()
    }
}
