/*
 * Scans the detector's current input image for barcodes of the formats a subclass passes as a
 * bitmask, using an ML Kit barcode scanner. The constructor only records two lazies: the options
 * are built from the mask on first use, and the scanner is built from those options when first
 * read, so each detector creates both once. The scan itself runs on the default dispatcher.
 */
package io.nordario.app.verification.shooting.detector.ocr;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.common.InputImage;

import io.nordario.app.verification.shooting.detector.BaseDetector;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

public abstract class BarcodeDetectorBase extends BaseDetector {
    public final Lazy scannerOptions;
    public final Lazy scanner;

    public BarcodeDetectorBase(final int barcodeFormats) {
        scannerOptions = LazyKt.lazy(() -> BarcodeDetectorBase.createScannerOptions(barcodeFormats));
        // Reading scanner forces scannerOptions first, so the options always exist before the
        // client is requested.
        scanner = LazyKt.lazy(() -> BarcodeDetectorBase.createScanner(this));
    }

    @Override
    public final Object detect(final Continuation continuation) {
        final InputImage input = this.inputImage;
        // With no image set, detection returns an empty list without creating the scanner.
        if (input == null) {
            return CollectionsKt.emptyList();
        }
        // Scanning runs on the default dispatcher
        return BuildersKt.withContext(Dispatchers.getDefault(), new BarcodeDetector$detect$2(this, input, null),
                continuation);
    }

    public static final BarcodeScanner createScanner(final BarcodeDetectorBase detector) {
        return BarcodeScanning.getClient((BarcodeScannerOptions) detector.scannerOptions.getValue());
    }

    public static final BarcodeScannerOptions createScannerOptions(final int formats) {
        return new BarcodeScannerOptions.Builder()
                .setBarcodeFormats(formats)
                .build();
    }
}
