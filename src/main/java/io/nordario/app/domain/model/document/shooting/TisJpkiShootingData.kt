/*
 * Represents a single-step JPKI process that only holds an optional TbsRawData; nextShootingData
 * always returns null, so the sequence ends at once.
 */
package io.nordario.app.domain.model.document.shooting

import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.domain.model.TbsRawData
import io.nordario.app.domain.model.VerificationSubmission

data class TisJpkiShootingData(
    val tbsRawData : TbsRawData? = null
) : NfcShootingData(VerificationSubmission.Process.ProcessType.TIS_JPKI) {
    override val idDocumentType: IdDocumentType = IdDocumentType.IndividualNumberCard

    override fun nextShootingData(): TisJpkiShootingData? {
        return null
    }
}
