/*
 * Resumes the waiting coroutine by throwing the failed task's exception at its suspension point.
 */
package io.nordario.app.verification.shooting.detector.ocr

import com.google.android.gms.tasks.OnFailureListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

class ContinuationFailureListener(val continuation: Continuation<List<RecognizedText>>): OnFailureListener {
    override fun onFailure(e: Exception) {
        continuation.resumeWithException(e)
    }
}
