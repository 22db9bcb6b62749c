/*
 * Two barcode scanners that differ only in the ML Kit format flag each one passes to
 * BarcodeDetectorBase.
 */
package io.nordario.app.verification.shooting.detector.ocr

import com.google.mlkit.vision.barcode.common.Barcode

class Code39Detector : BarcodeDetectorBase(Barcode.FORMAT_CODE_39)

class QrCodeDetector : BarcodeDetectorBase(Barcode.FORMAT_QR_CODE)
