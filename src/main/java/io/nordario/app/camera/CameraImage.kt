package io.nordario.app.camera

import android.graphics.Bitmap
import org.opencv.android.Utils
import org.opencv.core.Mat

/**
 * One camera frame as the detectors use it: an OpenCV Mat (RGBA) and a Bitmap. A frame made from
 * a Bitmap (the stand-in camera's) builds its Mat only when a detector asks for it.
 */
class CameraImage private constructor(private val matHolder: Lazy<Mat>, val bitmap: Bitmap?) {
    constructor(mat: Mat, bitmap: Bitmap?) : this(lazyOf(mat), bitmap)

    val mat: Mat get() = matHolder.value

    companion object {
        /** A frame from a picture; its Mat is converted from the bitmap on first use. */
        fun fromBitmap(bitmap: Bitmap): CameraImage =
            CameraImage(lazy { Mat().also { Utils.bitmapToMat(bitmap, it) } }, bitmap)
    }

    /**
     * Frees only the Mat's native memory; the bitmap is left as it is. A Mat never built is not
     * built to be freed.
     */
    fun release() {
        if (matHolder.isInitialized()) mat.release()
    }
}
