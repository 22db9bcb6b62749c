/*
 * Combines an overall detected flag with optional rect, face, text and barcode results; barcode
 * defaults to null.
 */
package io.nordario.app.verification.shooting.normal.frontback

data class DebugAllDetectionResult(
    val isDetected: Boolean,
    val rectDetectionResult: DetectionResult?,
    val faceDetectionResult: DetectionResult?,
    val textDetectionResult: DetectionResult?,
    // デバッグ用
    val barcodeDetectionResult: DetectionResult? = null,
)
