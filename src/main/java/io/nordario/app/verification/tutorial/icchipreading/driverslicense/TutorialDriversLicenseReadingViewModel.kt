/*
 * Holds the shooting data for the tutorial screens and exposes the process use case, whose
 * preProcess() result decides up-button and back behavior.
 */
package io.nordario.app.verification.tutorial.icchipreading.driverslicense

import androidx.lifecycle.ViewModel
import io.nordario.app.domain.model.document.shooting.DriversLicenseIcChipReadingShootingData
import io.nordario.app.domain.usecase.ProcessManagementUseCase

class TutorialDriversLicenseReadingViewModel(
    val processManagementUseCase: ProcessManagementUseCase
) : ViewModel() {
    /**
     * Set by both the activity and the fragment; reading it before either has done so throws.
     */
    lateinit var shootingData: DriversLicenseIcChipReadingShootingData
}
