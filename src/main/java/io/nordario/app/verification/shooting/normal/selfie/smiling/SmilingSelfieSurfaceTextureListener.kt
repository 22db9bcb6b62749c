/*
 * Ties camera setup to the preview TextureView's surface events. A new surface starts the
 * fragment's permission request, and a size change closes the camera and reopens it at the new
 * width and height.
 */
package io.nordario.app.verification.shooting.normal.selfie.smiling

import android.graphics.SurfaceTexture
import android.view.TextureView

internal class SmilingSelfieSurfaceTextureListener(
    private val fragment: ShootingNormalCameraSelfieSmilingFragment
) : TextureView.SurfaceTextureListener {

    override fun onSurfaceTextureAvailable(
        surface: SurfaceTexture,
        width: Int,
        height: Int
    ) {
        fragment.permissionChecker.request()
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        // The close is skipped when cameraLifecycle is null, but openCamera still runs.
        fragment.cameraLifecycle?.closeCamera()
        fragment.openCamera(width, height)
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) = Unit
}
