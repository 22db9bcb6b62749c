/*
 * Contract for anything that can draw a debug rectangle overlay.
 */
package io.nordario.app.camera.view

import android.graphics.Rect

interface DebugGraphicOverlay {
  fun drawRectangle(rect: Rect)
}
