/*
 * Maps the front, back and side capture positions of the basic resident registration card to pages
 * typed for this card, and tags the data as IdDocumentType.BasicResidentRegistrationCard.
 */
package io.nordario.app.domain.model.document.type

import io.nordario.app.domain.model.DetectType
import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.domain.model.document.shooting.IdDocumentShootingData

class BasicResidentRegistrationCardReaderData :
    IdDocumentShootingData(IdDocumentType.BasicResidentRegistrationCard) {

    /**
     * Every call builds a new page object; no page is cached.
     */
    override fun getFront(): BasicResidentRegistrationCardPage = BasicResidentRegistrationCardPage(DetectType.FRONT)

    override fun getBack(): BasicResidentRegistrationCardPage = BasicResidentRegistrationCardPage(DetectType.BACK)

    override fun getSide(): BasicResidentRegistrationCardPage = BasicResidentRegistrationCardPage(DetectType.SIDE)
}
