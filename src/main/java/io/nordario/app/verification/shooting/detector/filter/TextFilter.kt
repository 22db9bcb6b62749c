/*
 * Keeps recognized texts that reach a minimum length and, when filter texts are given, whose
 * normalized form contains one of them. Filter texts are normalized once at construction, and each
 * result is normalized at filter time by the same companion function. containsMatch runs
 * filterResults first and then also asks for enough distinct texts. Every element passed in must
 * be a RecognizedText, or the casts throw ClassCastException.
 */
package io.nordario.app.verification.shooting.detector.filter

import io.nordario.app.verification.shooting.detector.base.BoundingBoxed
import io.nordario.app.verification.shooting.detector.base.ResultProcessor
import io.nordario.app.verification.shooting.detector.ocr.RecognizedText

class TextFilter(
    val filterMinimumTextLength: Int = 1,
    val filterTexts: List<String>? = null
): ResultProcessor {

    /**
     * Built once from filterTexts; equality and hashing use filterTexts instead, and this list
     * follows from it.
     */
    val normalizedFilterTexts: ArrayList<String>? = filterTexts?.mapTo(ArrayList()) { normalizeText(it) }

    override fun containsMatch(resultElements: List<BoundingBoxed>): Boolean {
        val filteredResults = filterResults(resultElements)
        normalizedFilterTexts?.also { normalizedFilterTexts ->
            if (normalizedFilterTexts.isNotEmpty()) {
                // The results must contain at least as many distinct texts as the filter.
                val observedTexts = filteredResults.mapTo(ArrayList()) { (it as RecognizedText).text }
                // Raw observed texts are counted against normalized filter texts: filterTexts "SO"
                // and "50" both normalize to "50", so one distinct observed text is enough.
                if (observedTexts.distinct().size < normalizedFilterTexts.distinct().size) return false
            }
        }
        return filteredResults.isNotEmpty()
    }

    /**
     * The length limit counts raw characters before normalization. A non-null but empty
     * filterTexts list keeps nothing, because any over an empty list is false.
     */
    override fun filterResults(resultElements: List<BoundingBoxed>): List<BoundingBoxed> {
        val normalizedFilterTexts = normalizedFilterTexts
        // First we test for minimum text length.
        var filteredResultElements = resultElements.filter { (it as RecognizedText).text.length >= filterMinimumTextLength }
        // Then we keep the texts whose normalized form contains any of the normalized filterTexts.
        normalizedFilterTexts?.also { normalizedFilterTexts ->
            filteredResultElements = filteredResultElements.filter { normalizeText((it as RecognizedText).text).let { normalizedText -> normalizedFilterTexts.any { normalizedText.contains(it) } } }
        }
        return filteredResultElements
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextFilter) return false
        if (filterMinimumTextLength != other.filterMinimumTextLength) return false
        if (filterTexts != other.filterTexts) return false
        return true
    }

    override fun hashCode(): Int {
        var result = filterMinimumTextLength.hashCode()
        result = 31 * result + (filterTexts?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TextFilter(filterMinimumTextLength=$filterMinimumTextLength, filterTexts=$filterTexts)"
    }

    /**
     * Example: "Sol_b" becomes "501-6". Replacements without ignoreCase touch one case only, so
     * "A" becomes "4" while "a" stays "a".
     */
    companion object {

        /**
         *  Replaces commonly confused characters with a uniform one and lower-cases the text.
         */
        fun normalizeText(string: String): String = string
            .replace('O', '0', ignoreCase = true)
            .replace('Q', '0')
            .replace('I', '1', ignoreCase = true)
            .replace('l', '1', ignoreCase = true)
            .replace('Z', '2', ignoreCase = true)
            .replace('A', '4')
            .replace('S', '5', ignoreCase = true)
            .replace('b', '6')
            .replace('B', '8')
            .replace('q', '9')
            .replace('_', '-')
            .lowercase()

    }

}
