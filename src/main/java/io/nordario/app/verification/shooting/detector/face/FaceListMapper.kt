/*
 * Turns ML Kit's face list into DetectedFace values and resumes the suspended detection with them.
 * As a (List<Face>) -> Unit, it is the callback that DetectSuccessListener invokes.
 */
package io.nordario.app.verification.shooting.detector.face

import android.graphics.Bitmap
import com.google.mlkit.vision.face.Face
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class FaceListMapper(
    private val continuation: Continuation<List<DetectedFace>>,
    private val detector: MlKitFaceDetector,
    private val bitmap: Bitmap
) :
    (List<Face>) -> Unit {
    override fun invoke(faces: List<Face>) {
        // Every face gets the bitmap given at construction and its tilt from headEulerAngleZ, and
        // gets -1 when ML Kit reports no trackingId.
        continuation.resume(
            faces.map { face ->
                DetectedFace(
                    face.trackingId ?: -1,
                    face.boundingBox,
                    face.headEulerAngleZ,
                    face.smilingProbability,
                    face,
                    bitmap
                )
            }
        )
        // Cleared after resuming, so the next detectFaces call is not answered with an empty list.
        detector.started.set(false)
    }
}
