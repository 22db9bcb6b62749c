/*
 * Step that opens the IC tutorial for individual number card chip reading.
 */
package io.nordario.app.verification

import io.nordario.app.domain.model.document.shooting.IndividualCardIcChipReadingShootingData

internal data class IndividualCardVerificationNumberBReading(
    val shootingData: IndividualCardIcChipReadingShootingData,
) : VerificationBase()
