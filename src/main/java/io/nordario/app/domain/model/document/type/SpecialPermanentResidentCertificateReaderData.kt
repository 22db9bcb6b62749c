/*
 * Runs the special permanent resident certificate flow. The process type fixes which side is shot
 * first, and init() resets the current page to that side. Each getter builds a fresh page for the
 * back, front or side on every call.
 */
package io.nordario.app.domain.model.document.type

import io.nordario.app.domain.model.DetectType
import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.domain.model.VerificationSubmission
import io.nordario.app.domain.model.document.shooting.IdDocumentShootingData

class SpecialPermanentResidentCertificateReaderData(processType: VerificationSubmission.Process.ProcessType = VerificationSubmission.Process.ProcessType.NORDARIO_ID_DOCUMENT_SHOOTING) :
    IdDocumentShootingData(
        IdDocumentType.SpecialPermanentResidentCertificate,
        processType
    ) {
    override val initialDetectType: DetectType =
        if (processType == VerificationSubmission.Process.ProcessType.NORDARIO_RESIDENCE_CARD_IC_CHIP_READING) {
            // ICチップ読み取りの場合は裏面から開始する
            DetectType.BACK
        } else {
            DetectType.FRONT
        }

    override fun init() {
        super.init()
        // Uses initialDetectType, so after a reset the IC-chip process returns to the back and any
        // other process returns to the front.
        cardData = SpecialPermanentResidentCertificatePage(initialDetectType)
    }

    override fun getBack() = SpecialPermanentResidentCertificatePage(DetectType.BACK)
    override fun getFront() = SpecialPermanentResidentCertificatePage(DetectType.FRONT)
    override fun getSide() = SpecialPermanentResidentCertificatePage(DetectType.SIDE)
}
