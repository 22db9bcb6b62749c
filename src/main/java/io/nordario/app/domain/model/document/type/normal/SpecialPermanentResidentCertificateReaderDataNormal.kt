/*
 * Shooting data for the special permanent resident certificate that builds a new page for each
 * side. It starts on the front, or on the back when the process is IC chip reading. init runs the
 * parent's init first and then sets cardData to the page for initialDetectType.
 */
package io.nordario.app.domain.model.document.type.normal

import io.nordario.app.domain.model.DetectType
import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.domain.model.VerificationSubmission
import io.nordario.app.domain.model.document.shooting.IdDocumentShootingNormalData

/**
 * 特別永住者証明書の撮影データ
 */
class SpecialPermanentResidentCertificateReaderDataNormal(
        processType: VerificationSubmission.Process.ProcessType = VerificationSubmission.Process.ProcessType.NORDARIO_ID_DOCUMENT_SHOOTING
) : IdDocumentShootingNormalData(IdDocumentType.SpecialPermanentResidentCertificate, processType) {

    override fun getFront(): SpecialPermanentResidentCertificatePageNormal =
        SpecialPermanentResidentCertificatePageNormal(DetectType.FRONT)
    override fun getBack(): SpecialPermanentResidentCertificatePageNormal =
        SpecialPermanentResidentCertificatePageNormal(DetectType.BACK)
    override fun getSide(): SpecialPermanentResidentCertificatePageNormal =
        SpecialPermanentResidentCertificatePageNormal(DetectType.SIDE)

    /**
     * Only the residence card IC chip reading process starts on the back; every other process
     * type, including the default shooting one, starts on the front.
     */
    override val initialDetectType: DetectType =
            if (processType == VerificationSubmission.Process.ProcessType.NORDARIO_RESIDENCE_CARD_IC_CHIP_READING) {
                DetectType.BACK
            } else {
                DetectType.FRONT
            }

    override fun init() {
        super.init()
        cardData = SpecialPermanentResidentCertificatePageNormal(initialDetectType)
    }
}
