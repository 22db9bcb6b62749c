/*
 * Maps the domain lens-facing choice to one of the CameraX default camera selectors.
 */
package io.nordario.app.verification.util

import androidx.camera.core.CameraSelector
import io.nordario.app.domain.model.document.CameraLensFacing

fun CameraLensFacing?.toCameraSelector(): CameraSelector {
    // A null receiver or any other value falls back to the default back camera.
    return when (this) {
        CameraLensFacing.LENS_FACING_BACK -> CameraSelector.DEFAULT_BACK_CAMERA
        CameraLensFacing.LENS_FACING_FRONT -> CameraSelector.DEFAULT_FRONT_CAMERA
        else -> CameraSelector.DEFAULT_BACK_CAMERA
    }
}
