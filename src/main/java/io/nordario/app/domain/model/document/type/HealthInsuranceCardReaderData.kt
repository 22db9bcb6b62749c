package io.nordario.app.domain.model.document.type

import io.nordario.app.domain.model.DetectType
import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.domain.model.document.shooting.IdDocumentShootingData

/**
 * Reports HealthInsuranceCard as its type; front, back and side each return a fresh page on every
 * read.
 */
class HealthInsuranceCardReaderData : IdDocumentShootingData(IdDocumentType.HealthInsuranceCard) {

    override val front: HealthInsuranceCardPage get() = HealthInsuranceCardPage(DetectType.FRONT)

    override val back: HealthInsuranceCardPage get() = HealthInsuranceCardPage(DetectType.BACK)

    override val side: HealthInsuranceCardPage get() = HealthInsuranceCardPage(DetectType.SIDE)
}
