/*
 * Step that opens individual number confirmation for the carried shooting data.
 */
package io.nordario.app.verification

import io.nordario.app.domain.model.document.ShootingData

internal data class ConfirmMyNumber(
    val shootingData: ShootingData,
) : VerificationBase()
