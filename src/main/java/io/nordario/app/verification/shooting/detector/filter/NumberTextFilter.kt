package io.nordario.app.verification.shooting.detector.filter

import io.nordario.app.verification.shooting.detector.base.BoundingBoxed
import io.nordario.app.verification.shooting.detector.base.ResultProcessor
import io.nordario.app.verification.shooting.detector.ocr.RecognizedText

/**
 * Keeps the recognized texts that hold a document number: a run of at least
 * [minimumDigits] digits once commonly confused letters are read as digits
 * (TextFilter.normalizeText: O to 0, I/l to 1, S to 5 ...). Every element must be a
 * RecognizedText.
 */
class NumberTextFilter(val minimumDigits: Int = 4) : ResultProcessor {
    private val digits = Regex("\\d{$minimumDigits,}")

    override fun filterResults(items: List<BoundingBoxed>): List<BoundingBoxed> =
        items.filter { digits.containsMatchIn(TextFilter.normalizeText((it as RecognizedText).text)) }

    override fun toString(): String = "NumberTextFilter(minimumDigits=$minimumDigits)"
}
