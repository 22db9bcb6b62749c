/*
 * Region check that never drops single items. It returns a copy of the whole list when the boxes
 * meet the chosen relation to targetRect, and an empty list otherwise.
 */
package io.nordario.app.verification.shooting.detector.filter

import android.graphics.Rect
import io.nordario.app.verification.shooting.detector.base.BoundingBoxed
import io.nordario.app.verification.shooting.detector.base.ResultProcessor
import io.nordario.app.verification.shooting.detector.base.matches

data class RectRelationFilter(
    val targetRect: Rect?,
    val rectRelation: RectRelation
) : ResultProcessor {
    enum class RectRelation {
        ContainAny, IntersectAny, ContainAll, IntersectAll
    }

    override fun filterResults(results: List<BoundingBoxed>): List<BoundingBoxed> {
        // A null target turns the check off and returns the input list itself.
        val rect = targetRect ?: return results
        val boxes = results.map { (it as BoundingBoxed).boundingBox }
        // Take target (0, 0, 100, 100) with boxes (10, 10, 20, 20) and (90, 90, 110, 110).
        // ContainAny keeps both, ContainAll returns empty and IntersectAll keeps both. Empty input
        // comes out empty under every relation.
        return if (
            when (rectRelation) {
                RectRelation.ContainAny -> boxes.any { rect.contains(it) }
                RectRelation.IntersectAny -> boxes.any {
                    Rect.intersects(rect, it) || rect.contains(it) || it.contains(rect)
                }

                RectRelation.ContainAll -> boxes.all { rect.contains(it) }
                RectRelation.IntersectAll -> boxes.all {
                    Rect.intersects(rect, it) || rect.contains(it) || it.contains(rect)
                }
            }
        ) results.toList() else emptyList()
    }

    override fun containsMatch(results: List<BoundingBoxed>) = matches(results)
}
