package io.nordario.app.domain.model.document.type

import io.nordario.app.domain.model.DetectType
import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.domain.model.document.shooting.IdDocumentShootingData

class DrivingHistoryCertificateReaderData :
    IdDocumentShootingData(IdDocumentType.DrivingHistoryCertificate) {

    /**
     * Each getter builds a new page on every read, so repeated reads never return the same
     * instance.
     */
    override val front: DrivingHistoryCertificatePage get() = DrivingHistoryCertificatePage(DetectType.FRONT)

    override val back: DrivingHistoryCertificatePage get() = DrivingHistoryCertificatePage(DetectType.BACK)

    override val side: DrivingHistoryCertificatePage get() = DrivingHistoryCertificatePage(DetectType.SIDE)
}
