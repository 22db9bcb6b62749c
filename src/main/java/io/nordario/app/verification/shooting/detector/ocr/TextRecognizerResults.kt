package io.nordario.app.verification.shooting.detector.ocr

import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognizer
import kotlin.coroutines.suspendCoroutine

/**
 * Runs the recognizer on one image and suspends until ML Kit answers: the words it read with their
 * boxes (TextBlockCollector), or the failure thrown (RecognitionFailureListener).
 */
suspend fun TextRecognizer.recognizeResults(image: InputImage): List<RecognizedText> =
    suspendCoroutine { continuation ->
        process(image)
            .addOnSuccessListener(RecognitionSuccessListener(TextBlockCollector(continuation)))
            .addOnFailureListener(RecognitionFailureListener(continuation))
    }
