package io.nordario.app.domain.model.document.type

import io.nordario.app.domain.model.DetectType
import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.domain.model.document.shooting.IdDocumentShootingData

/**
 * Reports DriversLicense as its type; front, back and side each return a fresh page on every read.
 */
class DriversCardReaderData : IdDocumentShootingData(IdDocumentType.DriversLicense) {

    override val front: DriversCardReaderDataPage get() = DriversCardReaderDataPage(DetectType.FRONT)

    override val back: DriversCardReaderDataPage get() = DriversCardReaderDataPage(DetectType.BACK)

    override val side: DriversCardReaderDataPage get() = DriversCardReaderDataPage(DetectType.SIDE)
}
