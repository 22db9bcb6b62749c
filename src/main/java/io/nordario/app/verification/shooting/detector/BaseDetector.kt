/*
 * Caches the latest frame for subclasses. detectAsync wraps a non-null bitmap in an ML Kit
 * InputImage, or clears both image fields on null, and on every call records rotation and preview
 * size.
 */
package io.nordario.app.verification.shooting.detector

import android.graphics.Bitmap
import android.util.Size
import com.google.mlkit.vision.common.InputImage
import io.nordario.app.camera.ImageMetadata
import io.nordario.app.verification.shooting.detector.base.RotationDirection
import io.nordario.app.verification.shooting.detector.base.ShootingDetector

abstract class BaseDetector : ShootingDetector {
    /**
     * Set on every detectAsync call, so reading it before the first call throws.
     */
    lateinit var previewImageSize: Size
    var inputImage: InputImage? = null
    var bitmap: Bitmap? = null
    var rotation = RotationDirection.NONE

    final override fun detectAsync(
        bitmap: Bitmap?,
        rotation: RotationDirection,
        imageMetadata: ImageMetadata,
        postProcess: Any?,
    ) {
        if (bitmap == null) {
            inputImage = null
            this.bitmap = null
        } else {
            this.inputImage =
                InputImage.fromBitmap(bitmap, ((rotation.degree % 360) + 360) % 360)
            this.bitmap = bitmap
        }
        this.rotation = rotation
        previewImageSize = imageMetadata.imageSize
    }
}
