/*
 * Step that opens the IC tutorial for ItrustJpki shooting data.
 */
package io.nordario.app.verification

import io.nordario.app.domain.model.document.shooting.ItrustJpkiShootingData

internal data class ItrustJpki(
    val shootingData: ItrustJpkiShootingData,
) : VerificationBase()
