/*
 * Reads maxFrame from the RectSizeFilter held as receiver. The receiver is cast on every get()
 * call, so other types fail.
 */
package io.nordario.app.verification.shooting.detector.filter

import kotlin.jvm.internal.PropertyReference0Impl

/* synthetic class */ internal class RectSizeFilterMaxFrame(receiver: Any?) : PropertyReference0Impl(
    receiver, RectSizeFilter::class.java, "maxFrame", "getMaxFrame()Landroid/graphics/Rect;", 0
) {
    override fun get(): Any? {
        return (receiver as RectSizeFilter).maxFrame
    }
}
