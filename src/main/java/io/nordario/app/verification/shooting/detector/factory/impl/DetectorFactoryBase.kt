package io.nordario.app.verification.shooting.detector.factory.impl

import io.nordario.app.verification.shooting.detector.face.MlKitFaceDetector
import io.nordario.app.verification.shooting.detector.factory.DetectorFactory
import io.nordario.app.verification.shooting.detector.ocr.Code39Detector
import io.nordario.app.verification.shooting.detector.ocr.QrCodeDetector
import io.nordario.app.verification.shooting.detector.ocr.TextDetector
import io.nordario.app.verification.shooting.detector.rectangle.RectangleDetector

/**
 * Each detector is built on first use and then reused for the life of this factory (the lazies
 * are synchronized, so concurrent first access still yields one instance); the ML Kit or OpenCV
 * backed detector is created only when first needed.
 */
abstract class DetectorFactoryBase : DetectorFactory {
    val faceDetector: MlKitFaceDetector by lazy { MlKitFaceDetector() }
    val textDetector: TextDetector by lazy { TextDetector() }
    val rectangleDetector: RectangleDetector by lazy { RectangleDetector() }
    val qrCodeDetector: QrCodeDetector by lazy { QrCodeDetector() }
    val code39Detector: Code39Detector by lazy { Code39Detector() }
}
