/*
 * Adds to ShootingData the card's IdDocumentType and a nextShootingData step that returns the
 * following instance, or null when the sequence ends.
 */
package io.nordario.app.domain.model.document.shooting

import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.domain.model.VerificationSubmission
import io.nordario.app.domain.model.document.ShootingData

abstract class NfcShootingData(processType : VerificationSubmission.Process.ProcessType) : ShootingData(processType)  {
    abstract val idDocumentType: IdDocumentType

    abstract fun nextShootingData() : NfcShootingData?
}
