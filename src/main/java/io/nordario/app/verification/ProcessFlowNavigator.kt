package io.nordario.app.verification

import io.nordario.app.domain.model.document.ShootingData
import kotlinx.coroutines.flow.Flow

/**
 * Works out the next step of the verification process and opens its screen; each flow emits the
 * step it opened once the screen has been requested.
 */
internal interface ProcessFlowNavigator {
    fun navigateFlow(): Flow<VerificationBase>

    /**
     * With shooting data the step shows that data's tutorial; without it the next process decides.
     */
    fun navigateFlow(data: ShootingData?): Flow<VerificationBase>
}
