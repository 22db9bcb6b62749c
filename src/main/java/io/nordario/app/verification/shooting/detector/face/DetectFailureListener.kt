/*
 * Ends a pending detection with ML Kit's exception, so the suspended caller resumes by throwing
 * it. The detector's started flag is then cleared so later detectFaces calls can run again.
 */
package io.nordario.app.verification.shooting.detector.face

import com.google.android.gms.tasks.OnFailureListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

internal class DetectFailureListener(
    private val continuation: Continuation<List<DetectedFace>>,
    private val detector: MlKitFaceDetector
) :
    OnFailureListener {
    override fun onFailure(exception: Exception) {
        continuation.resumeWithException(exception)
        detector.started.set(false)
    }
}
