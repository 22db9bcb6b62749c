/*
 * Builds the shooting detectors for face, OCR text, rectangle and QR code on demand, for
 * subclasses that implement DetectorFactory. Each public Lazy field wraps one of the static create
 * methods, so a detector is constructed only on the first getValue() and that same instance is
 * returned afterwards. Kotlin's default lazy is synchronized, so concurrent first reads still
 * produce one instance per field.
 */
package io.nordario.app.verification.shooting.detector.factory.impl;

import io.nordario.app.verification.shooting.detector.factory.DetectorFactory;
import io.nordario.app.verification.shooting.detector.face.MlKitFaceDetector;
import io.nordario.app.verification.shooting.detector.ocr.Code39Detector;
import io.nordario.app.verification.shooting.detector.ocr.QrCodeDetector;
import io.nordario.app.verification.shooting.detector.ocr.TextDetector;
import io.nordario.app.verification.shooting.detector.rectangle.RectangleDetector;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class DetectorFactoryBase implements DetectorFactory {

    /**
     * The Lazy is untyped, so callers cast getValue() to the detector type, and a wrong cast fails
     * only at runtime.
     */
    public final Lazy faceDetector = LazyKt.lazy(DetectorFactoryBase::createFaceDetector);
    public final Lazy textDetector = LazyKt.lazy(DetectorFactoryBase::createOcrTextDetector);
    public final Lazy rectangleDetector = LazyKt.lazy(DetectorFactoryBase::createRectangleDetector);
    public final Lazy qrCodeDetector = LazyKt.lazy(DetectorFactoryBase::createQrCodeDetector);

    public DetectorFactoryBase() {
        LazyKt.lazy(DetectorFactoryBase::createCode39Detector);
    }

    /**
     * Each create method returns a new instance per call; the lazies above call theirs at most
     * once.
     */
    public static final Code39Detector createCode39Detector() {
        return new Code39Detector();
    }

    public static final MlKitFaceDetector createFaceDetector() {
        return new MlKitFaceDetector();
    }

    public static final QrCodeDetector createQrCodeDetector() {
        return new QrCodeDetector();
    }

    public static final RectangleDetector createRectangleDetector() {
        return new RectangleDetector();
    }

    public static final TextDetector createOcrTextDetector() {
        return new TextDetector();
    }
}
