/*
 * Resumes the suspended recognition coroutine with the failure exception, so the awaiting caller
 * gets the recognition error thrown.
 */
package io.nordario.app.verification.shooting.detector.ocr

import com.google.android.gms.tasks.OnFailureListener

import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

class RecognitionFailureListener(private val continuation: Continuation<List<RecognizedText>>) : OnFailureListener {
    override fun onFailure(e: Exception) {
        continuation.resumeWithException(e)
    }
}
