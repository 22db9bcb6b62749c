/*
 * Implements DetectorFactory by forwarding each createDetector call, with its arguments unchanged,
 * to the single IdFrameDetectorFactory created along with this object, so the configuration
 * returned is the one built there.
 */
package io.nordario.app.verification.shooting.detector.factory.impl

import android.graphics.Rect
import io.nordario.app.camera.ImageMetadata
import io.nordario.app.verification.shooting.detector.DetectionConfiguration
import io.nordario.app.verification.shooting.detector.factory.DetectorFactory
import io.nordario.app.verification.shooting.normal.frontback.ShootingStepWithNext

internal class DelegatingDetectorFactory : DetectorFactory {
    private val implementation = IdFrameDetectorFactory()

    override fun createDetector(
        state: ShootingStepWithNext,
        imageMetadata: ImageMetadata,
        idFrameRect: Rect
    ): DetectionConfiguration {
        return implementation.createDetector(state, imageMetadata, idFrameRect)
    }
}
