package io.nordario.app.verification

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Carries out the navigation matching the next view type using [navigator].
 */
internal class ProcessFlowNavigatorImpl(
    private val navigator: Navigator,
) {

    /**
     * Cold flow: navigation runs only when collected, and runs again on every collection.
     */
    private fun navigateFlowImpl(nextViewType: VerificationBase): Flow<VerificationBase> = flow {
        when (nextViewType) {
            is SelectIdentity -> {
                val idDocuments = nextViewType.process?.spec?.idDocuments
                // Exactly one document type skips the picker; a null process, spec or list, or
                // zero or several types, shows it.
                if (idDocuments != null && idDocuments.size == 1) {
                    selectIdDocumentType(idDocumentType = idDocuments.first().type, launchForResult = true)
                } else {
                    navigator.showSelectIdentity(launchForResult = true)
                }
            }
            is ShootingTutorial -> navigator.showShootingTutorial(
                verification = nextViewType.shootingData,
                launchForResult = true,
            )
            is ConfirmMyNumber -> showConfirmMyNumber(
                shootingData = nextViewType.shootingData,
                launchForResult = true,
            )
            is AllComplete -> showAllCompleteFlow()
            is ICReading -> navigator.showTutorialIC(nextViewType.shootingData, usingBiometricIdentity = false, launchForResult = true)
            is ItrustJpki -> navigator.showTutorialIC(nextViewType.shootingData, usingBiometricIdentity = false, launchForResult = true)
            is TisJpki -> navigator.showTutorialIC(nextViewType.shootingData, usingBiometricIdentity = false, launchForResult = true)
            is IndividualCardVerificationNumberBReading -> navigator.showTutorialIC(nextViewType.shootingData, usingBiometricIdentity = false, launchForResult = true)
            is ErrorViewType -> navigator.showError(nextViewType.errorMessage)
        }
        // Emitted only after the navigation call returns, so the single value signals the screen
        // was requested.
        emit(nextViewType)
    }
}
