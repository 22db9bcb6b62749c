/*
 * Bound property reference whose get() casts the receiver to TextFilter and returns its
 * filterTexts list as is.
 */
package io.nordario.app.verification.shooting.detector.filter

import kotlin.jvm.internal.PropertyReference0Impl

/* synthetic class */ internal class TextFilterFilterTexts(receiver: Any?) : PropertyReference0Impl(
    receiver, TextFilter::class.java, "filterTexts", "getFilterTexts()Ljava/util/List;", 0
) {
    override fun get(): Any? {
        return (receiver as TextFilter).filterTexts
    }
}
