/*
 * Drives the camera from the preview surface's events: a new surface starts the fragment's
 * permission request, and a size change marks the fragment, closes the camera and reopens it at
 * the new width and height.
 */
package io.nordario.app.verification.shooting.normal.frontback

import android.graphics.SurfaceTexture
import android.view.TextureView

class CameraTextureListener(
    private val fragment: ShootingNormalCameraFrontBackFragment
) : TextureView.SurfaceTextureListener {
    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        fragment.permissionChecker.request()
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        fragment.isSurfaceTextureSizeChanged = true

        fragment.cameraLifecycle.closeCamera()
        fragment.openCamera(width, height)
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        // Returning true hands release of the surface to the TextureView.
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
        // Do nothing
    }

}
