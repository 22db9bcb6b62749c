/*
 * Bound property reference whose get() casts the receiver to RectSizeFilter and hands back its
 * minFrame Rect.
 */
package io.nordario.app.verification.shooting.detector.filter

import kotlin.jvm.internal.PropertyReference0Impl

/* synthetic class */ internal class RectSizeFilterMinFrame(receiver: Any?) : PropertyReference0Impl(
    receiver, RectSizeFilter::class.java, "minFrame", "getMinFrame()Landroid/graphics/Rect;", 0
) {
    override fun get(): Any? {
        return (receiver as RectSizeFilter).minFrame
    }
}
