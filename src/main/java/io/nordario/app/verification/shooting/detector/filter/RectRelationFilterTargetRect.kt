/*
 * Bound property reference that reads targetRect from its RectRelationFilter receiver, giving the
 * Rect or null when none is set.
 */
package io.nordario.app.verification.shooting.detector.filter

import kotlin.jvm.internal.PropertyReference0Impl

/* synthetic class */ internal class RectRelationFilterTargetRect(receiver: Any?) : PropertyReference0Impl(
    receiver, RectRelationFilter::class.java, "targetRect", "getTargetRect()Landroid/graphics/Rect;", 0
) {
    override fun get(): Any? {
        return (receiver as RectRelationFilter).targetRect
    }
}
