/*
 * Camera controls a caller uses after readiness: open and capture.
 */
package io.nordario.app.camerax

import java.io.File

interface CameraLifecycleInterface {
  fun startCamera()

  fun takePhoto(photoFile: File)
}
