/*
 * Holds the process management use case that the activity reads the selected document type from.
 */
package io.nordario.app.verification.shooting.normal.mynumber

import androidx.lifecycle.ViewModel
import io.nordario.app.domain.usecase.ProcessManagementUseCase

class ShootingNormalCameraMyNumberActivityViewModel(
    val processManagementUseCase: ProcessManagementUseCase
) : ViewModel()
