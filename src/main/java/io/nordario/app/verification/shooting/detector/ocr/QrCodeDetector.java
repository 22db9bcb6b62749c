/*
 * Reuses the shared barcode detector with a single-format mask, so scans report only that format.
 */
package io.nordario.app.verification.shooting.detector.ocr;

public final class QrCodeDetector extends BarcodeDetectorBase {
    public QrCodeDetector() {
        // Barcode.FORMAT_QR_CODE
        super(256);
    }

}
