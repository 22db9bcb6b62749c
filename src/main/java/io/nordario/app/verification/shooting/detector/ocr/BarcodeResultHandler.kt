/*
 * Resumes a coroutine with the barcodes turned into RecognizedText values, dropping any barcode
 * that lacks a raw value or a bounding box.
 */
package io.nordario.app.verification.shooting.detector.ocr

import com.google.mlkit.vision.barcode.common.Barcode
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class BarcodeResultHandler(val continuation: Continuation<List<RecognizedText>>): (List<Barcode>) -> Unit {

    override fun invoke(barcodes: List<Barcode>) {
        continuation.resume(barcodes.mapNotNull { barcode ->
            val rawValue = barcode.rawValue
            val boundingBox = barcode.boundingBox
            if (rawValue == null || boundingBox == null) null else RecognizedText(rawValue, boundingBox)
        })
    }

}
