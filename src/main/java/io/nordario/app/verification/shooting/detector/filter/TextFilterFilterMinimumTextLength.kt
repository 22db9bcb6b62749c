/*
 * Bound property reference to a TextFilter's filterMinimumTextLength. The getter returns a
 * primitive int, which get() boxes when returning Any?.
 */
package io.nordario.app.verification.shooting.detector.filter

import kotlin.jvm.internal.PropertyReference0Impl

/* synthetic class */ internal class TextFilterFilterMinimumTextLength(receiver: Any?) : PropertyReference0Impl(
    receiver, TextFilter::class.java, "filterMinimumTextLength", "getFilterMinimumTextLength()I", 0
) {
    override fun get(): Any? {
        return (receiver as TextFilter).filterMinimumTextLength
    }
}
