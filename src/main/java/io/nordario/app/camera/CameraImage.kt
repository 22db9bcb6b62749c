package io.nordario.app.camera

import android.graphics.Bitmap
import org.opencv.core.Mat

class CameraImage(val mat: Mat, val bitmap: Bitmap?) {
    companion object {}

    /**
     * Frees only the Mat's native memory; the bitmap is left as it is.
     */
    fun release() = mat.release()
}
