/*
 * Narrows the shared barcode scan to a single format through the constructor's mask.
 */
package io.nordario.app.verification.shooting.detector.ocr;

public final class Code39Detector extends BarcodeDetectorBase {
    public Code39Detector() {
        // Barcode.FORMAT_CODE_39
        super(2);
    }
}
