/*
 * Provides driving history certificate pages for the front, back and side DetectType values, and
 * tags the data as IdDocumentType.DrivingHistoryCertificate.
 */
package io.nordario.app.domain.model.document.type

import io.nordario.app.domain.model.DetectType
import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.domain.model.document.shooting.IdDocumentShootingData

class DrivingHistoryCertificateReaderData :
    IdDocumentShootingData(IdDocumentType.DrivingHistoryCertificate) {

    /**
     * A new page object is created on every call, so two calls never return the same instance.
     */
    override fun getFront(): DrivingHistoryCertificatePage = DrivingHistoryCertificatePage(DetectType.FRONT)

    override fun getBack(): DrivingHistoryCertificatePage = DrivingHistoryCertificatePage(DetectType.BACK)

    override fun getSide(): DrivingHistoryCertificatePage = DrivingHistoryCertificatePage(DetectType.SIDE)
}
