/*
 * Turns the current shooting step, the camera image metadata and the on-screen frame rectangle
 * into a DetectionConfiguration. Target regions are derived from the frame first. Then one branch
 * per step pairs the face and text detectors with a rotation direction and a result filter,
 * leaving rect detection null each time. The side and back steps share passportRect for faces.
 */
package io.nordario.app.verification.shooting.detector.factory.impl

import android.graphics.Rect
import android.util.Range
import io.nordario.app.camera.ImageMetadata
import io.nordario.app.verification.shooting.Detection
import io.nordario.app.verification.shooting.detector.DetectionConfiguration
import io.nordario.app.verification.shooting.detector.base.FilterUtils
import io.nordario.app.verification.shooting.detector.base.NegateFilter
import io.nordario.app.verification.shooting.detector.base.RotationDirection
import io.nordario.app.verification.shooting.detector.factory.DetectionRegions
import io.nordario.app.verification.shooting.detector.filter.FaceFilter
import io.nordario.app.verification.shooting.detector.filter.RectRelationFilter
import io.nordario.app.verification.shooting.detector.filter.TextFilter
import io.nordario.app.verification.shooting.normal.frontback.ShootingStepBack
import io.nordario.app.verification.shooting.normal.frontback.ShootingStepFront
import io.nordario.app.verification.shooting.normal.frontback.ShootingStepSide
import io.nordario.app.verification.shooting.normal.frontback.ShootingStepWithNext
import kotlin.math.roundToInt

class IdCardDetectorFactory : DetectorFactoryBase() {
    companion object {
        /**
         * android.util.Range bounds are inclusive, and FaceFilter compares rounded tilt against
         * them. So narrow keeps -5 through 5, while wide keeps -5 through 15, allowing more
         * positive tilt.
         */
        val narrowTiltRange = Range(-5, 5)
        val wideTiltRange = Range(-5, 15)
    }

    override fun createDetector(
        state: ShootingStepWithNext,
        imageMetadata: ImageMetadata,
        idFrameRect: Rect
    ): DetectionConfiguration {
        val imageSize = imageMetadata.imageSize
        // Only enlargedRect of these regions is read, and only by the side step.
        val detectionRegions = DetectionRegions(idFrameRect, imageSize)

        // This is the upper part of the frame: a 700 x 1000 frame at the origin gives (200, 100,
        // 600, 333). The division runs before the multiply, so width / 7 * 2 truncates first, and
        // a width of 705 still gives an inset of 200.
        val passportRect = Rect(
            idFrameRect.left + idFrameRect.width() / 7 * 2,
            idFrameRect.top + idFrameRect.height() / 10,
            idFrameRect.right - idFrameRect.width() / 7,
            idFrameRect.top + idFrameRect.height() / 3
        )

        // A when used as an expression without else must cover every ShootingStepWithNext case, so
        // a new step type won't compile until it gets a branch here.
        return when (state) {
            // Face results pass through NegateFilter around the narrow-tilt FaceFilter and are
            // rotated by COUNTERCLOCKWISE.reverse(). Text uses COUNTERCLOCKWISE and a TextFilter
            // given one string, combined with a right-edge strip check. A 700 x 1000 frame gives
            // the strip (560, 350, 700, 650): the middle 30 percent of height across the right
            // fifth.
            ShootingStepFront -> DetectionConfiguration(
                rectDetection = null,
                faceDetection = Detection(
                    detector = faceDetector,
                    rotationDirection = RotationDirection.COUNTERCLOCKWISE.reverse(),
                    filter = NegateFilter(
                        FaceFilter(narrowTiltRange)
                    ),
                    null
                ),
                textDetection = Detection(
                    detector = textDetector,
                    rotationDirection = RotationDirection.COUNTERCLOCKWISE,
                    filter = FilterUtils.combine(
                        TextFilter(filterTexts = listOf("住居地")),
                        RectRelationFilter(
                            Rect(
                                (idFrameRect.left + idFrameRect.width() * 0.8).roundToInt(),
                                (idFrameRect.top + idFrameRect.height() * 0.35).roundToInt(),
                                idFrameRect.right,
                                (idFrameRect.bottom - idFrameRect.height() * 0.35).roundToInt()
                            ),
                            RectRelationFilter.RectRelation.ContainAny
                        )
                    ),
                    null
                ),
                null
            )

            // The face list survives whole only if some box lies fully inside passportRect. Text
            // uses TextFilter defaults and every box must fit inside the enlarged region.
            ShootingStepSide -> DetectionConfiguration(
                rectDetection = null,
                faceDetection = Detection(
                    detector = faceDetector,
                    rotationDirection = RotationDirection.CLOCKWISE,
                    filter = RectRelationFilter(
                        passportRect,
                        RectRelationFilter.RectRelation.ContainAny
                    ),
                    null
                ),
                textDetection = Detection(
                    detector = textDetector,
                    rotationDirection = RotationDirection.CLOCKWISE,
                    filter = FilterUtils.combine(
                        TextFilter(),
                        RectRelationFilter(
                            detectionRegions.enlargedRect,
                            RectRelationFilter.RectRelation.ContainAll
                        )
                    ),
                    null
                ),
                null
            )

            // Faces face the same passportRect test as on the side step, combined with the wide
            // tilt range. Text boxes must all fit inside the frame itself rather than the enlarged
            // region.
            ShootingStepBack -> DetectionConfiguration(
                rectDetection = null,
                faceDetection = Detection(
                    detector = faceDetector,
                    rotationDirection = RotationDirection.CLOCKWISE,
                    filter = FilterUtils.combine(
                        RectRelationFilter(
                            passportRect,
                            RectRelationFilter.RectRelation.ContainAny
                        ),
                        FaceFilter(wideTiltRange)
                    ),
                    null
                ),
                textDetection = Detection(
                    detector = textDetector,
                    rotationDirection = RotationDirection.CLOCKWISE,
                    filter = FilterUtils.combine(
                        TextFilter(),
                        RectRelationFilter(
                            idFrameRect,
                            RectRelationFilter.RectRelation.ContainAll
                        )
                    ),
                    null
                ),
                null
            )
        }
    }

}
