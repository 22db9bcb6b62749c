/*
 * Keeps faces whose rounded tilt lies in the inclusive range, and passes the list through
 * untouched when the range is null.
 */
package io.nordario.app.verification.shooting.detector.filter

import android.util.Range
import io.nordario.app.verification.shooting.detector.base.BoundingBoxed
import io.nordario.app.verification.shooting.detector.base.ResultProcessor
import io.nordario.app.verification.shooting.detector.base.matches
import io.nordario.app.verification.shooting.detector.face.DetectedFace
import kotlin.math.roundToInt

data class FaceFilter(val tiltRange: Range<Int>?) : ResultProcessor {
    override fun filterResults(results: List<BoundingBoxed>): List<BoundingBoxed> {
        return if (tiltRange == null) results else
            results.filter {
                // Every result must be a DetectedFace or the cast throws. Rounding goes half up:
                // 5.5 becomes 6 and is dropped from -5..5, while -5.5 becomes -5 and stays.
                val tilt = (it as DetectedFace).tilt
                tilt.roundToInt() in tiltRange
            }
    }

    override fun containsMatch(results: List<BoundingBoxed>) = matches(results)
}
