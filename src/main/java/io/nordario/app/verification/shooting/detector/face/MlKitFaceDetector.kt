package io.nordario.app.verification.shooting.detector.face

import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import io.nordario.app.verification.shooting.detector.BaseDetector
import kotlin.coroutines.suspendCoroutine

class MlKitFaceDetector : BaseDetector<List<DetectedFace>>() {
    /**
     * The ML Kit client is created on the first detection, not at construction.
     */
    private val detector: Lazy<FaceDetector> = lazy { FaceDetection.getClient() }

    // Only one detection runs at a time; an empty list is returned while busy or without a bitmap.
    override suspend fun detectFaces(image: InputImage): List<DetectedFace> =
        if (started.get()) listOf() else bitmap?.let { currentBitmap ->
            started.set(true)
            suspendCoroutine<List<DetectedFace>> {
                // The bitmap is captured at the start, so faces carry the frame that was current
                // when detection began.
                detector.value.process(image).addOnSuccessListener(DetectSuccessListener(
                    FaceListMapper(
                        it,
                        this,
                        currentBitmap
                    )
                ))
                    .addOnFailureListener(DetectFailureListener(it, this))
            }

        } ?: listOf()
}
