/*
 * Drives camera setup from the preview TextureView's surface events. A new surface triggers the
 * fragment's permission request. A size change marks surfaceTextureSizeChanged, closes the camera
 * and reopens it at the new width and height.
 */
package io.nordario.app.verification.shooting.normal.selfie

import android.graphics.SurfaceTexture
import android.view.TextureView

internal class SelfieSurfaceTextureListener(
    private val fragment: ShootingNormalCameraSelfieFragment
) : TextureView.SurfaceTextureListener {

    override fun onSurfaceTextureAvailable(
        surface: SurfaceTexture,
        width: Int,
        height: Int
    ) {
        fragment.permissionChecker.request()
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        fragment.surfaceTextureSizeChanged = true
        fragment.cameraLifecycle.closeCamera()
        fragment.openCamera(width, height)
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) = Unit
}
