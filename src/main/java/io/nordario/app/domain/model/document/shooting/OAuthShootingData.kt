/*
 * Holds only the document type for a federation verification process, with no states or step
 * logic.
 */
package io.nordario.app.domain.model.document.shooting

import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.domain.model.VerificationSubmission
import io.nordario.app.domain.model.document.ShootingData

class OAuthShootingData(
    val idDocumentType: IdDocumentType
) : ShootingData(VerificationSubmission.Process.ProcessType.NORDARIO_FEDERATION)
