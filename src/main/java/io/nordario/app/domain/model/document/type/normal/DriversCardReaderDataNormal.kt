/*
 * Normal-flow shooting data for the driver's license. The back, front and side getters each create
 * a new DriversCardReaderDataPageNormal for that DetectType on every call.
 */
package io.nordario.app.domain.model.document.type.normal

import io.nordario.app.domain.model.DetectType
import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.domain.model.document.shooting.IdDocumentShootingNormalData

class DriversCardReaderDataNormal :
    IdDocumentShootingNormalData(IdDocumentType.DriversLicense) {

    override fun getBack() = DriversCardReaderDataPageNormal(DetectType.BACK)
    override fun getFront() = DriversCardReaderDataPageNormal(DetectType.FRONT)
    override fun getSide() = DriversCardReaderDataPageNormal(DetectType.SIDE)
}
