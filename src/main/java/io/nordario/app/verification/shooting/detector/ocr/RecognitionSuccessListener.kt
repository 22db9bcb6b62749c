/*
 * Passes a successful ML Kit text result on to a TextBlockCollector, which then resumes the
 * waiting coroutine.
 */
package io.nordario.app.verification.shooting.detector.ocr

import com.google.android.gms.tasks.OnSuccessListener
import com.google.mlkit.vision.text.Text

class RecognitionSuccessListener(private val callback: TextBlockCollector): OnSuccessListener<Text> {
    override fun onSuccess(result: Text) {
        callback(result)
    }

}
