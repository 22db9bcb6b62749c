package io.nordario.app.camerax

import android.graphics.SurfaceTexture
import android.view.TextureView

/**
 * Waits for the preview surface of a CameraLifecycleCompat; once the surface exists the camera may
 * be opened.
 */
internal class TextureSurfaceListener(
  private val cameraLifecycle: CameraLifecycleCompat
) : TextureView.SurfaceTextureListener {

  override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
    cameraLifecycle.onReadyToOpenCamera?.invoke()
  }

  override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

  override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean = true

  override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
}
