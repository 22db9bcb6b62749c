/*
 * Residence card shooting that reuses the shared ID-document flow. It supplies the three page
 * kinds and chooses the first page from the process type.
 */
package io.nordario.app.domain.model.document.type

import io.nordario.app.domain.model.DetectType
import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.domain.model.VerificationSubmission
import io.nordario.app.domain.model.document.shooting.IdDocumentShootingData

class ResistanceCardReaderData(
    processType: VerificationSubmission.Process.ProcessType =
        VerificationSubmission.Process.ProcessType.NORDARIO_ID_DOCUMENT_SHOOTING
) : IdDocumentShootingData(
    idDocumentType = IdDocumentType.ResidenceCard,
    processType = processType,
    ) {

    // IC chip reading starts from the back side
    override val initialDetectType: DetectType =
        if (processType == VerificationSubmission.Process.ProcessType.NORDARIO_RESIDENCE_CARD_IC_CHIP_READING) {
            DetectType.BACK
        } else {
            DetectType.FRONT
        }

    override fun init() {
        super.init()
        // A reset puts the current page back on initialDetectType, so an IC chip run restarts at
        // the back.
        cardData = ResistanceCardPage(initialDetectType)
    }

    override fun getFront() = ResistanceCardPage(DetectType.FRONT)
    override fun getBack() = ResistanceCardPage(DetectType.BACK)
    /**
     * The side page uses the residence card resource, unlike the passport's separate holo page.
     */
    override fun getSide() = ResistanceCardPage(DetectType.SIDE)
}
