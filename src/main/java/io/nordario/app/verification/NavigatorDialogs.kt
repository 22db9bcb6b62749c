package io.nordario.app.verification

import io.nordario.app.domain.model.document.ShootingData

/**
 * Shows the shooting tutorial for shootingData; by default without an error and not as the process
 * entry activity.
 */
internal fun Navigator.showShootingTutorial(
    shootingData: ShootingData,
    exception: Exception? = null,
    currentlyOffline: Boolean = false,
) {
    showShootingTutorial(shootingData, exception, currentlyOffline)
}

/**
 * Shows cause as an error dialog with no callback.
 */
internal fun Navigator.showThrowableError(cause: Throwable) {
    showError(cause, null)
}
