/*
 * Runs ML Kit recognition with the Japanese options on the detector's current input image and
 * returns word boxes in the unrotated frame.
 */
package io.nordario.app.verification.shooting.detector.ocr

import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.japanese.JapaneseTextRecognizerOptions

import io.nordario.app.verification.shooting.detector.BaseDetector
import io.nordario.app.verification.shooting.detector.base.RotationDirection

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TextDetector : BaseDetector() {
    private val recognizer = TextRecognition.getClient(JapaneseTextRecognizerOptions.Builder().build())
    override suspend fun detect(): List<RecognizedText> {
        // No input image yields an empty list rather than an error.
        val image = inputImage ?: return emptyList()
        // Recognition runs on the Default dispatcher, keeping this CPU-heavy work off the caller's
        // thread.
        val recognizeResults = withContext(Dispatchers.Default) { recognizer.recognizeResults(image) }
        if (rotation == RotationDirection.NONE) {
            return recognizeResults
        }

        // Boxes come from the rotated image, so the reversed rotation, applied against
        // previewImageSize, maps each box back; with NONE they pass through unchanged.
        val rotationReversedDirection = rotation.reverse()
        return recognizeResults.map { recognized ->
            RecognizedText(
                recognized.text,
                rotationReversedDirection.applyTo(recognized.boundingBox, previewImageSize)
            )
        }
    }
}
