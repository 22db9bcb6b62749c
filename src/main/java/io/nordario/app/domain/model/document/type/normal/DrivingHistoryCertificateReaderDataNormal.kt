/*
 * Normal-flow shooting data for the driving history certificate. Each side getter returns a newly
 * built DrivingHistoryCertificatePageNormal for back, front or side, so callers never share a page
 * instance.
 */
package io.nordario.app.domain.model.document.type.normal

import io.nordario.app.domain.model.DetectType
import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.domain.model.document.shooting.IdDocumentShootingNormalData

class DrivingHistoryCertificateReaderDataNormal :
    IdDocumentShootingNormalData(IdDocumentType.DrivingHistoryCertificate) {

    override fun getBack() = DrivingHistoryCertificatePageNormal(DetectType.BACK)
    override fun getFront() = DrivingHistoryCertificatePageNormal(DetectType.FRONT)
    override fun getSide() = DrivingHistoryCertificatePageNormal(DetectType.SIDE)
}
