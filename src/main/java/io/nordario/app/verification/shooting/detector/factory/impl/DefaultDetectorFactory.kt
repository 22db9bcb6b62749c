/*
 * Hands the shooting flow a DetectorFactory that builds nothing itself. Every createDetector call
 * goes unchanged to the single IdCardDetectorFactory made with this object, so every step gets
 * ID-card settings.
 */
package io.nordario.app.verification.shooting.detector.factory.impl

import android.graphics.Rect
import io.nordario.app.camera.ImageMetadata
import io.nordario.app.verification.shooting.detector.DetectionConfiguration
import io.nordario.app.verification.shooting.detector.factory.DetectorFactory
import io.nordario.app.verification.shooting.normal.frontback.ShootingStepWithNext

class DefaultDetectorFactory: DetectorFactory {
    val detectorFactory = IdCardDetectorFactory()

    override fun createDetector(
        state: ShootingStepWithNext,
        imageMetadata: ImageMetadata,
        idFrameRect: Rect
    ): DetectionConfiguration = detectorFactory.createDetector(state, imageMetadata, idFrameRect)

}
