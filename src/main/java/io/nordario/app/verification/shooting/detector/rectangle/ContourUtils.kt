package io.nordario.app.verification.shooting.detector.rectangle

import org.opencv.core.MatOfPoint
import org.opencv.core.Point

import kotlin.math.roundToInt
import kotlin.math.sqrt

object ContourUtils {

    /**
     * Returns the same instance when there is no shift; otherwise a new MatOfPoint.
     */
    fun shiftContour(contour: MatOfPoint, dx: Int, dy: Int): MatOfPoint {
        if (dx == 0 && dy == 0) {
            return contour
        }

        return MatOfPoint(
            *contour.toArray().map { Point(it.x + dx, it.y + dy) }
                .toTypedArray()
        )
    }

    /**
     * Rounds to the nearest integer, e.g. 2.5 becomes 3 and 2.4 becomes 2.
     */
    fun toAndroidPoint(point: Point) = android.graphics.Point(point.x.roundToInt(), point.y.roundToInt())

    // Helper function to find a cosine of angle between vectors
    fun angleCosine(pt1: Point, pt2: Point, pt0: Point): Double {
        // The 1e-10 term keeps the divisor nonzero for zero-length vectors; perpendicular vectors
        // give 0.
        val dx1 = pt1.x - pt0.x
        val dy1 = pt1.y - pt0.y
        val dx2 = pt2.x - pt0.x
        val dy2 = pt2.y - pt0.y
        // This is a dot product: pt0 is the root point.
        return (dx1 * dx2 + dy1 * dy2) / sqrt((dx2 * dx2 + dy2 * dy2) * (dx1 * dx1 + dy1 * dy1) + 1e-10)
    }

}
