/*
 * Forwards a successful barcode task's result list to a BarcodeResultHandler, which resumes the
 * waiting coroutine.
 */
package io.nordario.app.verification.shooting.detector.ocr

import com.google.android.gms.tasks.OnSuccessListener
import com.google.mlkit.vision.barcode.common.Barcode

class FunctionSuccessListener(val function: BarcodeResultHandler): OnSuccessListener<List<Barcode>> {
    override fun onSuccess(result: List<Barcode>) {
        function(result)
    }
}
