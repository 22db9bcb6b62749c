/*
 * Flattens an ML Kit text result into word-level RecognizedText entries, reading blocks, then
 * lines, then elements in order. It then resumes the suspended caller once with that list.
 */
package io.nordario.app.verification.shooting.detector.ocr

import com.google.mlkit.vision.text.Text

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class TextBlockCollector(private val continuation: Continuation<List<RecognizedText>>) : (Text) -> Unit {
    override fun invoke(visionText: Text) {
        val allRecognizeResults = visionText.textBlocks.flatMap { textBlock ->
            textBlock.lines.flatMap { line ->
                line.elements.mapNotNull { element ->
                    // NOTE: this boundingBox can be null in rare cases
                    val boundingBox = element.boundingBox ?: return@mapNotNull null
                    // Elements without a box or with empty text are dropped, so every entry has
                    // both.
                    if (element.text.isNotEmpty()) RecognizedText(element.text, boundingBox) else null
                }
            }
        }
        // A continuation may be resumed only once, so each collector serves a single recognition
        // result.
        continuation.resume(allRecognizeResults)
    }
}
