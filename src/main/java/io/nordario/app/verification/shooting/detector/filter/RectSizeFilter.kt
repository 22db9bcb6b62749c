package io.nordario.app.verification.shooting.detector.filter

import android.graphics.Point
import android.graphics.Rect
import android.util.Range
import io.nordario.app.verification.shooting.detector.base.BoundingBoxed
import io.nordario.app.verification.shooting.detector.base.FilterUtils
import io.nordario.app.verification.shooting.detector.base.ResultProcessor

/**
 * Filters results by the size and position of their bounding boxes.
 */
class RectSizeFilter(
    /** Will confirm only if boundingBox aspect ratio falls within this range. */
    val aspectRatioRange: Range<Double>? = null,
    /** Will not confirm if boundingBox does not contain the minFrame. */
    val minFrame: Rect? = null,
    /** Will not confirm if boundingBox is not within the maxFrame. */
    val maxFrame: Rect? = null,
    /** Will not confirm if any corner of boundingBox is within the fuzzyMinFrame. */
    val fuzzyMinFrame: Rect? = null,
    /** Will not confirm if boundingBox is less than the minimum area. */
    val minArea: Int? = null
): ResultProcessor {

    /**
     * Criteria apply in sequence, each narrowing the previous list. A null criterion is skipped,
     * so with all of them null the input comes back unchanged.
     */
    override fun filterResults(resultElements: List<BoundingBoxed>): List<BoundingBoxed> {
        var rects = resultElements
        // First we test the basic size criteria.
        minArea?.also { minArea ->
            rects = rects.filter { it.boundingBox.height() * it.boundingBox.width() >= minArea }
        }
        aspectRatioRange?.also { aspectRatioRange ->
            rects = rects.filter {
                val rect = it.boundingBox
                // The ratio is width over height, so a 300x200 box gives 1.5. A zero height yields
                // Infinity or NaN, which never passes the check below.
                val ratio = rect.width().toDouble() / rect.height().toDouble()
                // The lower bound is inclusive and the upper bound is exclusive.
                aspectRatioRange.lower <= ratio && ratio < aspectRatioRange.upper
            }
        }
        // Then we narrow down the list based on location criteria.
        fuzzyMinFrame?.also { fuzzyMinFrame ->
            rects = rects.filter {
                val originalRect = it.boundingBox
                // The box's right and bottom edges count as corners. Rect.contains excludes the
                // frame's own right and bottom edges.
                listOf(
                    Point(originalRect.left, originalRect.top),
                    Point(originalRect.right, originalRect.top),
                    Point(originalRect.right, originalRect.bottom),
                    Point(originalRect.left, originalRect.bottom)).none { point ->
                    fuzzyMinFrame.contains(point.x, point.y)
                }
            }
        }
        // The box must enclose the whole of minFrame; an equal rect also passes.
        minFrame?.also { minFrame ->
            rects = rects.filter { it.boundingBox.contains(minFrame) }
        }
        // An empty maxFrame contains nothing, so it rejects every box.
        maxFrame?.also { maxFrame ->
            rects = rects.filter { maxFrame.contains(it.boundingBox) }
        }
        return rects
    }

    override fun containsMatch(resultElements: List<BoundingBoxed>): Boolean = FilterUtils.matches(this, resultElements)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RectSizeFilter) return false
        if (aspectRatioRange != other.aspectRatioRange) return false
        if (minFrame != other.minFrame) return false
        if (maxFrame != other.maxFrame) return false
        if (fuzzyMinFrame != other.fuzzyMinFrame) return false
        if (minArea != other.minArea) return false
        return true
    }

    /**
     * Uses the same five fields as equals, with nulls hashing to 0.
     */
    override fun hashCode(): Int {
        var result = aspectRatioRange?.hashCode() ?: 0
        result = 31 * result + (minFrame?.hashCode() ?: 0)
        result = 31 * result + (maxFrame?.hashCode() ?: 0)
        result = 31 * result + (fuzzyMinFrame?.hashCode() ?: 0)
        result = 31 * result + (minArea?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RectSizeFilter(aspectRatioRange=$aspectRatioRange, minFrame=$minFrame, maxFrame=$maxFrame, fuzzyMinFrame=$fuzzyMinFrame, minArea=$minArea)"
    }


}
