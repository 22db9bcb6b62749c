/*
 * Holds one detected face as a BoundingBoxed item for the filters, keeping ML Kit's raw Face and
 * the source bitmap alongside the values read from it.
 */
package io.nordario.app.verification.shooting.detector.face

import android.graphics.Bitmap
import android.graphics.Rect
import com.google.mlkit.vision.face.Face
import io.nordario.app.verification.shooting.detector.base.BoundingBoxed

data class DetectedFace internal constructor(
    val trackingId: Int,
    override val boundingBox: Rect,
    val tilt: Float,
    val smilingProbability: Float?,
    val mlKitFace: Face,
    val bitmap: Bitmap
) : BoundingBoxed {
    /**
     * Only toString is replaced. Equality stays the generated one over all six fields, and that is
     * what the set and membership checks in MatchAllFilter and NegateFilter compare.
     */
    override fun toString(): String =
        "Face(id=$trackingId, boundingBox=$boundingBox, tilt=$tilt, smilingProbability=$smilingProbability, mlKitFace=$mlKitFace, bitmap=$bitmap)"
}
