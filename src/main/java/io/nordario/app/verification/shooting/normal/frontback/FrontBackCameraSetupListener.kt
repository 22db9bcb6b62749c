package io.nordario.app.verification.shooting.normal.frontback

import io.nordario.app.camera.CameraLifecycle
import io.nordario.app.library.common.timber.Timber

/**
 * Once the camera knows its preview size, the debug overlay gets it (the shorter side first in
 * portrait, the longer in landscape; the order the camera reports does not matter) and the
 * detected frame point is recomputed against the new geometry.
 */
internal class FrontBackCameraSetupListener(
    private val fragment: ShootingNormalCameraFrontBackFragment,
) : CameraLifecycle.OnCameraSetupCompleteListener {
    override fun onUpdateAspectRatio(width: Int, height: Int) {
        val min = minOf(width, height)
        val max = maxOf(width, height)
        val lensFacing = fragment.viewModel.shootingData.lensFacing
        Timber.d("cameraFacing: $lensFacing, min: $min, max: $max")
        val cameraView = fragment.binding!!.cameraView
        if (fragment.isPortraitMode()) {
            cameraView.setCameraInfo(min, max, lensFacing)
        } else {
            cameraView.setCameraInfo(max, min, lensFacing)
        }
        cameraView.applyCameraInfo()
        fragment.updateDetectedFramePoint()
    }
}
