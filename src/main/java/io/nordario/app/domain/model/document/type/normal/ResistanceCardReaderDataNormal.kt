/*
 * Drives residence card capture for a given process type, which defaults to
 * NORDARIO_ID_DOCUMENT_SHOOTING. The process type decides which side is shown first. init() then
 * replaces cardData with a page for that side after super.init() has run.
 */
package io.nordario.app.domain.model.document.type.normal

import io.nordario.app.domain.model.DetectType
import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.domain.model.VerificationSubmission
import io.nordario.app.domain.model.document.shooting.IdDocumentShootingNormalData

class ResistanceCardReaderDataNormal(
    processType: VerificationSubmission.Process.ProcessType = VerificationSubmission.Process.ProcessType.NORDARIO_ID_DOCUMENT_SHOOTING
) : IdDocumentShootingNormalData(IdDocumentType.ResidenceCard, processType) {

    /**
     * For example, NORDARIO_RESIDENCE_CARD_IC_CHIP_READING starts on BACK. The default process
     * type, or any other one, starts on FRONT.
     */
    override val initialDetectType: DetectType =
        if (processType == VerificationSubmission.Process.ProcessType.NORDARIO_RESIDENCE_CARD_IC_CHIP_READING) {
            DetectType.BACK
        } else {
            DetectType.FRONT
        }

    override fun init() {
        super.init()
        cardData = ResistanceCardPageNormal(initialDetectType)
    }

    override fun getBack(): ResistanceCardPageNormal {
        return ResistanceCardPageNormal(DetectType.BACK)
    }

    override fun getFront(): ResistanceCardPageNormal {
        return ResistanceCardPageNormal(DetectType.FRONT)
    }

    override fun getSide(): ResistanceCardPageNormal {
        return ResistanceCardPageNormal(DetectType.SIDE)
    }
}
