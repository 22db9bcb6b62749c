/*
 * Holds one recognized word and its bounding box; toString prints both fields under the name Text.
 */
package io.nordario.app.verification.shooting.detector.ocr

import android.graphics.Rect

import io.nordario.app.verification.shooting.detector.base.BoundingBoxed

data class RecognizedText(val text: String, override val boundingBox: Rect) : BoundingBoxed {
    override fun toString() = "Text(text=$text, boundingBox=$boundingBox)"
}
