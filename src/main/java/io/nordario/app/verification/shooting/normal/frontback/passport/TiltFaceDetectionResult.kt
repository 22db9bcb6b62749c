/*
 * Pairs a detection flag with a detected face that may be null.
 */
package io.nordario.app.verification.shooting.normal.frontback.passport

import io.nordario.app.verification.shooting.detector.face.DetectedFace

data class TiltFaceDetectionResult(val isDetected: Boolean, val face: DetectedFace?)
