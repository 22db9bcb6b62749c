/*
 * Step that opens the shooting tutorial for the carried data.
 */
package io.nordario.app.verification

import io.nordario.app.domain.model.document.ShootingData

internal data class ShootingTutorial(
    val shootingData: ShootingData,
) : VerificationBase()
