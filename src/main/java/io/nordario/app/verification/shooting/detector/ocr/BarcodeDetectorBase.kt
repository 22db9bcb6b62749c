package io.nordario.app.verification.shooting.detector.ocr

import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import io.nordario.app.verification.shooting.detector.BaseDetector
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Scans the current frame for the barcode formats given (a bitmask of ML Kit format flags).
 * The scanner options and the scanner are both lazy, so no ML Kit client exists until the first
 * scan. Barcodes without a value or a box are dropped (BarcodeResultHandler).
 */
abstract class BarcodeDetectorBase(barcodeFormats: Int) : BaseDetector() {
    val scannerOptions: BarcodeScannerOptions by lazy {
        BarcodeScannerOptions.Builder().setBarcodeFormats(barcodeFormats).build()
    }
    val scanner: BarcodeScanner by lazy { BarcodeScanning.getClient(scannerOptions) }

    override suspend fun detect(): List<RecognizedText> {
        // With no image set, this returns an empty list at once, without switching dispatcher.
        val input = inputImage ?: return emptyList()
        return withContext(Dispatchers.Default) {
            suspendCoroutine { continuation ->
                scanner.process(input)
                    .addOnSuccessListener(FunctionSuccessListener(BarcodeResultHandler(continuation)))
                    .addOnFailureListener(ContinuationFailureListener(continuation))
            }
        }
    }
}
