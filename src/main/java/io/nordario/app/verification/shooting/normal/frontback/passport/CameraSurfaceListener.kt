/*
 * Connects the preview TextureView's surface events to the passport camera fragment. When the
 * surface becomes available, the fragment's permission request starts. A size change sets the
 * fragment's flag, closes the camera and reopens it at the new width and height. Each frame update
 * copies referenceView's height into constraintLayout's minimum height.
 */
package io.nordario.app.verification.shooting.normal.frontback.passport

import android.graphics.SurfaceTexture
import android.view.TextureView

class CameraSurfaceListener(
    private val fragment: ShootingNormalCameraPassportFragment,
) : TextureView.SurfaceTextureListener {

    override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
        fragment.permissionChecker.request()
    }

    override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {
        fragment.surfaceTextureSizeChanged = true
        fragment.cameraLifecycle.closeCamera()
        fragment.openCamera(width, height)
    }

    override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {
        fragment.binding!!.constraintLayout.minHeight = fragment.binding!!.referenceView.height
    }

    /**
     * Returning true lets the TextureView release the SurfaceTexture itself.
     */
    override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
        return true
    }
}
