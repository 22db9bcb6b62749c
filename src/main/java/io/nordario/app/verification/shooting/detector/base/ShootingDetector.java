/*
 * Contract for detectors that are fed camera frames.
 */
package io.nordario.app.verification.shooting.detector.base;

import android.graphics.Bitmap;

import io.nordario.app.camera.ImageMetadata;

import kotlin.coroutines.Continuation;

public interface ShootingDetector {

    /**
     * Takes a Kotlin Continuation, the shape of a suspend function, and returns its result or the
     * coroutine suspension marker.
     */
    Object detect(Continuation continuation);

    void detectAsync(Bitmap input, RotationDirection inputOrientation, ImageMetadata imageMetadata, Object shootingContext);
}
