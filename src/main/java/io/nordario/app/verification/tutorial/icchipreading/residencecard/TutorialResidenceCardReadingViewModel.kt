/*
 * Holds the shooting data for the residence card tutorial; reading shootingData before it is
 * assigned throws UninitializedPropertyAccessException.
 */
package io.nordario.app.verification.tutorial.icchipreading.residencecard

import androidx.lifecycle.ViewModel
import io.nordario.app.domain.model.document.shooting.ResidenceCardIcChipReadingShootingData

class TutorialResidenceCardReadingViewModel : ViewModel() {

    lateinit var shootingData: ResidenceCardIcChipReadingShootingData
}
