/*
 * Produces a DetectionConfiguration for a shooting step from the image metadata and a bounding box
 * Rect.
 */
package io.nordario.app.verification.shooting.detector.factory;

import android.graphics.Rect;

import io.nordario.app.camera.ImageMetadata;
import io.nordario.app.verification.shooting.detector.DetectionConfiguration;
import io.nordario.app.verification.shooting.normal.frontback.ShootingStepWithNext;

public interface DetectorFactory {
    DetectionConfiguration createDetector(ShootingStepWithNext shootingStepWithNext, ImageMetadata imageMetadata, Rect boundingBox);
}
