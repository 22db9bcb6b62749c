/*
 * Step that opens the IC tutorial for driver's license chip reading.
 */
package io.nordario.app.verification

import io.nordario.app.domain.model.document.shooting.DriversLicenseIcChipReadingShootingData

internal data class ICReading(
    val shootingData: DriversLicenseIcChipReadingShootingData,
) : VerificationBase()
