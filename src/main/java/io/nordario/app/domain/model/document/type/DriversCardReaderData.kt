/*
 * Supplies driver's licence shooting pages and tags the data with IdDocumentType.DriversLicense.
 * Each getter builds a fresh DriversCardReaderDataPage for its DetectType.
 */
package io.nordario.app.domain.model.document.type

import io.nordario.app.domain.model.DetectType
import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.domain.model.document.shooting.IdDocumentShootingData

class DriversCardReaderData : IdDocumentShootingData(IdDocumentType.DriversLicense) {

    override fun getFront(): DriversCardReaderDataPage = DriversCardReaderDataPage(DetectType.FRONT)

    override fun getBack(): DriversCardReaderDataPage = DriversCardReaderDataPage(DetectType.BACK)

    override fun getSide(): DriversCardReaderDataPage = DriversCardReaderDataPage(DetectType.SIDE)
}
