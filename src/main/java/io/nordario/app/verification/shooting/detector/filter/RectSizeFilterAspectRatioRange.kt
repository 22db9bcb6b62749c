/*
 * Bound property reference that reads aspectRatioRange from its RectSizeFilter receiver. The
 * getter signature names an android.util.Range.
 */
package io.nordario.app.verification.shooting.detector.filter

import kotlin.jvm.internal.PropertyReference0Impl

/* synthetic class */ internal class RectSizeFilterAspectRatioRange(receiver: Any?) : PropertyReference0Impl(
    receiver, RectSizeFilter::class.java, "aspectRatioRange", "getAspectRatioRange()Landroid/util/Range;", 0
) {
    override fun get(): Any? {
        return (receiver as RectSizeFilter).aspectRatioRange
    }
}
