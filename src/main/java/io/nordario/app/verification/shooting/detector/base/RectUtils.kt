/*
 * Rotates a rectangle about the origin (0, 0), not about its own center, and returns the
 * axis-aligned integer rectangle that encloses the result. roundOut rounds left and top down and
 * right and bottom up.
 */
package io.nordario.app.verification.shooting.detector.base

import android.graphics.Matrix
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF

internal fun Rect.rotate(degrees: Float): Rect {
    val center = Point(0, 0)
    val rectF = RectF(this)
    val matrix = Matrix().apply { setRotate(degrees, center.x.toFloat(), center.y.toFloat()) }
    matrix.mapRect(rectF)
    val resultRect = Rect()
    rectF.roundOut(resultRect)
    return resultRect
}
