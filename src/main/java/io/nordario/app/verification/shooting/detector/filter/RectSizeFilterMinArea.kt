/*
 * Reads minArea from a RectSizeFilter receiver. The getter signature names a boxed Integer, which
 * get() returns as an object.
 */
package io.nordario.app.verification.shooting.detector.filter

import kotlin.jvm.internal.PropertyReference0Impl

/* synthetic class */ internal class RectSizeFilterMinArea(receiver: Any?) : PropertyReference0Impl(
    receiver, RectSizeFilter::class.java, "minArea", "getMinArea()Ljava/lang/Integer;", 0
) {
    override fun get(): Any? {
        return (receiver as RectSizeFilter).minArea
    }
}
