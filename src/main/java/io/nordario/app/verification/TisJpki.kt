/*
 * Step that opens the IC tutorial for TisJpki shooting data.
 */
package io.nordario.app.verification

import io.nordario.app.domain.model.document.shooting.TisJpkiShootingData

internal data class TisJpki(
    val shootingData: TisJpkiShootingData,
) : VerificationBase()
