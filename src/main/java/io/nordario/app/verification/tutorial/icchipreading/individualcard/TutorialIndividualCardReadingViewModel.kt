/*
 * Holds the shooting data for the tutorial screens, and reading it before assignment throws
 * UninitializedPropertyAccessException.
 */
package io.nordario.app.verification.tutorial.icchipreading.individualcard

import androidx.lifecycle.ViewModel
import io.nordario.app.domain.model.document.shooting.IndividualCardIcChipReadingShootingData

class TutorialIndividualCardReadingViewModel : ViewModel() {
    lateinit var shootingData: IndividualCardIcChipReadingShootingData
}
