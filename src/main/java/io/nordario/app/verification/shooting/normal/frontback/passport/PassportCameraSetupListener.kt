package io.nordario.app.verification.shooting.normal.frontback.passport

import io.nordario.app.camera.CameraLifecycle
import io.nordario.app.domain.model.document.CameraLensFacing
import io.nordario.app.library.common.timber.Timber

/**
 * Sizes the passport preview's debug overlay once the camera reports its output size (the shorter
 * side first in portrait); the lens is always the back camera here. The detected frame point is
 * then recomputed against the new geometry.
 */
internal class PassportCameraSetupListener(
    private val fragment: ShootingNormalCameraPassportFragment,
) : CameraLifecycle.OnCameraSetupCompleteListener {
    override fun onUpdateAspectRatio(width: Int, height: Int) {
        val min = minOf(width, height)
        val max = maxOf(width, height)
        val cameraFacing = CameraLensFacing.LENS_FACING_BACK
        Timber.d("cameraFacing: $cameraFacing, min: $min, max: $max")
        val cameraView = fragment.binding.cameraView
        if (fragment.isPortraitMode()) {
            cameraView.setCameraInfo(min, max, cameraFacing)
        } else {
            cameraView.setCameraInfo(max, min, cameraFacing)
        }
        cameraView.applyCameraInfo()
        fragment.updateDetectedFramePoint()
    }
}
