/*
 * Normal-flow shooting data for the basic resident registration card. Each getter builds a new
 * page bound to one DetectType (back, front or side) instead of reusing an existing instance.
 */
package io.nordario.app.domain.model.document.type.normal

import io.nordario.app.domain.model.DetectType
import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.domain.model.document.shooting.IdDocumentShootingNormalData

class BasicResidentRegistrationCardReaderDataNormal :
    IdDocumentShootingNormalData(IdDocumentType.BasicResidentRegistrationCard) {

    override fun getBack() = BasicResidentRegistrationCardPageNormal(DetectType.BACK)
    override fun getFront() = BasicResidentRegistrationCardPageNormal(DetectType.FRONT)
    override fun getSide() = BasicResidentRegistrationCardPageNormal(DetectType.SIDE)
}
