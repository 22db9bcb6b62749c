/*
 * JPKI step for reading via NFC, carrying the shooting data.
 */
package io.nordario.app.verification.tutorial.jpki.itrust

import io.nordario.app.domain.model.document.shooting.ItrustJpkiShootingData

data class ReadViaNfc(val shootingData: ItrustJpkiShootingData) : JpkiStep()
