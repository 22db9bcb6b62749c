package io.nordario.app.verification.shooting.fallback

import io.nordario.app.verification.VerificationBase
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the process flow's VerificationBase values and hides the fallback view model's progress
 * indicator (on the main thread) for each one it receives.
 */
class HideProgressCollector(private val viewModel: ShootingFallbackViewModel) : FlowCollector<VerificationBase> {
    override suspend fun emit(value: VerificationBase) {
        viewModel.hideProgress()
    }
}
