/*
 * Bound property reference to a RectRelationFilter's rectRelation: get() casts the receiver and
 * returns the enum value, throwing ClassCastException for any other receiver type.
 */
package io.nordario.app.verification.shooting.detector.filter

import kotlin.jvm.internal.PropertyReference0Impl

/* synthetic class */ internal class RectRelationFilterRectRelation(receiver: Any?) : PropertyReference0Impl(
    receiver, RectRelationFilter::class.java, "rectRelation", "getRectRelation()Lio/nordario/app/verification/shooting/detector/filter/RectRelationFilter\$RectRelation;", 0
) {
    override fun get(): Any? {
        return (receiver as RectRelationFilter).rectRelation
    }
}
