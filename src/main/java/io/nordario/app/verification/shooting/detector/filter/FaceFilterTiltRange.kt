/*
 * Bound property reference to a FaceFilter's tiltRange: get() casts the stored receiver and
 * returns that range, possibly null.
 */
package io.nordario.app.verification.shooting.detector.filter

import kotlin.jvm.internal.PropertyReference0Impl

/* synthetic class */ internal class FaceFilterTiltRange(receiver: Any?) : PropertyReference0Impl(
    receiver, FaceFilter::class.java, "tiltRange", "getTiltRange()Landroid/util/Range;", 0
) {
    override fun get(): Any? {
        return (receiver as FaceFilter).tiltRange
    }
}
