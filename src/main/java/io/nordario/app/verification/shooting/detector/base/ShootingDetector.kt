package io.nordario.app.verification.shooting.detector.base

import android.graphics.Bitmap

import io.nordario.app.camera.ImageMetadata

interface ShootingDetector {

    /**
     * Suspending form; in Java it takes a Continuation parameter.
     */
    suspend fun detect(): Any?

    fun detectAsync(input: Bitmap?, inputOrientation: RotationDirection, imageMetadata: ImageMetadata, shootingContext: Any?)
}
