/*
 * Returns health insurance card pages for front, back and side, and tags the data as
 * IdDocumentType.HealthInsuranceCard. Each getter constructs a new page for its fixed DetectType.
 */
package io.nordario.app.domain.model.document.type

import io.nordario.app.domain.model.DetectType
import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.domain.model.document.shooting.IdDocumentShootingData

class HealthInsuranceCardReaderData : IdDocumentShootingData(IdDocumentType.HealthInsuranceCard) {

    override fun getFront(): HealthInsuranceCardPage = HealthInsuranceCardPage(DetectType.FRONT)

    override fun getBack(): HealthInsuranceCardPage = HealthInsuranceCardPage(DetectType.BACK)

    override fun getSide(): HealthInsuranceCardPage = HealthInsuranceCardPage(DetectType.SIDE)
}
