/*
 * Lets a plain Rect pass through BoundingBoxed filters. boundingBox returns the wrapped Rect
 * itself, so changing one changes the other.
 */
package io.nordario.app.verification.shooting.detector.filter

import android.graphics.Rect
import io.nordario.app.verification.shooting.detector.base.BoundingBoxed

class RectBoundingBox(val value: Rect) : BoundingBoxed {
    override val boundingBox: Rect
        get() = value
    
    override fun toString(): String {
        return "{box=$value}"
    }
}
