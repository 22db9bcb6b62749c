/*
 * Builds per-step DetectionConfigurations whose filter regions are fixed fractions of idFrameRect.
 * Before branching on the step, it computes minimalFaceRect once. The face area is defined as
 * fractions of the clockwise-rotated frame, mapped back with the reverse rotation and offset to
 * the frame's position. Front and side steps check the face against that area with an angle range,
 * and they combine text filters on thin strips at the frame's edges. The back step drops text
 * detection and reads a QR code through the reversed rotation in the frame's top-left quarter.
 */
package io.nordario.app.verification.shooting.detector.factory.impl

import android.graphics.Rect
import android.util.Range
import android.util.Size
import io.nordario.app.camera.ImageMetadata
import io.nordario.app.verification.shooting.Detection
import io.nordario.app.verification.shooting.detector.DetectionConfiguration
import io.nordario.app.verification.shooting.detector.base.MatchAllFilter
import io.nordario.app.verification.shooting.detector.base.NegateFilter
import io.nordario.app.verification.shooting.detector.base.ResultProcessor
import io.nordario.app.verification.shooting.detector.base.RotationDirection
import io.nordario.app.verification.shooting.detector.factory.DetectionRegions
import io.nordario.app.verification.shooting.detector.filter.FaceFilter
import io.nordario.app.verification.shooting.detector.filter.RectRelationFilter
import io.nordario.app.verification.shooting.detector.filter.RectRelationFilter.RectRelation
import io.nordario.app.verification.shooting.detector.filter.TextFilter
import io.nordario.app.verification.shooting.normal.frontback.ShootingStepBack
import io.nordario.app.verification.shooting.normal.frontback.ShootingStepFront
import io.nordario.app.verification.shooting.normal.frontback.ShootingStepSide
import io.nordario.app.verification.shooting.normal.frontback.ShootingStepWithNext
import kotlin.math.roundToInt

internal class ShiftedDetectorFactory : DetectorFactoryBase() {
    /**
     * smallAngleRange is used by the front and back steps, largeAngleRange only by the side step.
     */
    companion object {
        /**
         * 顔の傾き角として許可する角度の範囲
         */
        private val smallAngleRange = Range(-5, 5)

        /**
         * 顔の傾き角として許可する，より広い角度の範囲
         */
        private val largeAngleRange = Range(-5, 15)
    }

    override fun createDetector(
        state: ShootingStepWithNext,
        imageMetadata: ImageMetadata,
        idFrameRect: Rect
    ): DetectionConfiguration {
        val regions = DetectionRegions(idFrameRect, imageMetadata.imageSize)

        // Declared outside run and assigned once inside it, so the temporaries stay out of scope
        // for the when; only the front and side steps use it.
        val minimalFaceRect: Rect
        // The block rotates the frame size clockwise and cuts the face area out by fixed
        // fractions. It rotates that area back with direction.reverse() against the unrotated
        // size. Finally it adds the frame's left and top so the result shares idFrameRect's
        // coordinates; e.g. a rotated-back (10, 20, 300, 400) in a frame at (100, 50) becomes
        // (110, 70, 400, 450).
        run {
            // 時計回りに回転させた判定枠の大きさ
            val direction = RotationDirection.CLOCKWISE
            // Only the frame's size is rotated, not its position, so every coordinate in this
            // block is relative to the frame's top-left corner until the final offset.
            val imageSizeAfterTransformation =
                direction.applyTo(Size(idFrameRect.width(), idFrameRect.height()))
            // 回転後の判定枠における顔の領域の相対位置
            val relativeLeft = (imageSizeAfterTransformation.width * 0.0).roundToInt()
            // relativeLeft is always 0 because its factor is 0.0; for a transformed height of
            // 1000, relativeTop is round(283.44) = 283.
            val relativeTop = (imageSizeAfterTransformation.height * 0.283438310485365).roundToInt()
            // The right and bottom factors are extents added to left and top, not edge positions.
            // With a transformed size of 600x1000 the rect is (0, 283, 234, 876), because 600 *
            // 0.39019 rounds to 234 and 1000 * 0.59281 rounds to 593, plus 283.
            val relativeRect =
                Rect(
                    relativeLeft,
                    relativeTop,
                    (imageSizeAfterTransformation.width * 0.3901869158878504).roundToInt() + relativeLeft,
                    (imageSizeAfterTransformation.height * 0.5928121526491293).roundToInt() + relativeTop,
                )
            // 逆に倒す
            val rotated = direction.reverse().applyTo(
                relativeRect,
                Size(idFrameRect.width(), idFrameRect.height())
            )
            // idFrameRectの原点からの位置に変換する
            minimalFaceRect =
                Rect(
                    idFrameRect.left + rotated.left,
                    idFrameRect.top + rotated.top,
                    idFrameRect.left + rotated.right,
                    idFrameRect.top + rotated.bottom,
                )
        }
        return when (state) {
            ShootingStepFront -> {
                val direction = RotationDirection.CLOCKWISE
                regions.enlargedRect
                // The face is filtered by ContainAny against minimalFaceRect and the -5 to 5 angle
                // range. MatchAllFilter gets TextFilter(4) on the bottom-right corner and
                // TextFilter(2) on the top strip. For a frame of (100, 50, 1100, 650), the corner
                // is (1000, 470, 1100, 650). The strip is (100, 50, 1100, 110), since 650 - 600 *
                // 0.9 = 110.
                DetectionConfiguration(
                    rectDetection = null,
                    faceDetection = Detection(
                        faceDetector,
                        direction,
                        RectRelationFilter(
                            minimalFaceRect,
                            RectRelation.ContainAny
                        ) combine FaceFilter(smallAngleRange),
                        null
                    ),

                    textDetection = Detection(
                        textDetector,
                        direction,
                        MatchAllFilter(
                            listOf<ResultProcessor>(
                                TextFilter(4) combine RectRelationFilter(
                                    // idFrameRectの右下
                                    Rect(
                                        (idFrameRect.left + idFrameRect.width() * 0.9).roundToInt(),
                                        (idFrameRect.top + idFrameRect.height() * 0.7).roundToInt(),
                                        idFrameRect.right,
                                        idFrameRect.bottom
                                    ),
                                    RectRelation.IntersectAny
                                ),
                                TextFilter(2) combine RectRelationFilter(
                                    // idFrameRectの上側の 10%
                                    Rect(
                                        idFrameRect.left,
                                        idFrameRect.top,
                                        idFrameRect.right,
                                        (idFrameRect.bottom - idFrameRect.height() * 0.9).roundToInt()
                                    ),
                                    RectRelation.IntersectAny
                                )
                            )
                        ),
                        null
                    ),
                    barcodeDetection = null
                )
            }

            ShootingStepSide -> {
                val direction = RotationDirection.CLOCKWISE
                // This step uses the same face area with largeAngleRange. Text pairs TextFilter(2)
                // on the top 20% with a NegateFilter around TextFilter(4) on a strip just outside
                // the frame's right edge, 20% of its width wide. For (100, 50, 1100, 650) these
                // are (100, 50, 1100, 170) and (1100, 50, 1300, 650).
                DetectionConfiguration(
                    rectDetection = null,
                    faceDetection = Detection(
                        faceDetector,
                        direction,
                        RectRelationFilter(
                            minimalFaceRect,
                            RectRelation.ContainAny
                        )
                                combine FaceFilter(largeAngleRange),
                        null
                    ),

                    textDetection = Detection(
                        textDetector,
                        direction,
                        MatchAllFilter(
                            listOf<ResultProcessor>(
                                TextFilter(2) combine RectRelationFilter(
                                    // idFrameRectの上側の 20%
                                    Rect(
                                        idFrameRect.left,
                                        idFrameRect.top,
                                        idFrameRect.right,
                                        (idFrameRect.bottom - idFrameRect.height() * 0.8).roundToInt()
                                    ),
                                    RectRelation.IntersectAny
                                ),
                                NegateFilter(
                                    TextFilter(4) combine RectRelationFilter(
                                        // idFrameRectの右外側
                                        Rect(
                                            idFrameRect.right,
                                            idFrameRect.top,
                                            (idFrameRect.right + idFrameRect.width() * 0.2).roundToInt(),
                                            idFrameRect.bottom
                                        ),
                                        RectRelation.IntersectAny
                                    )
                                )
                            )
                        ),
                        null
                    ),
                    barcodeDetection = null
                )
            }

            ShootingStepBack -> {
                val direction = RotationDirection.CLOCKWISE
                // Unlike IdFrameDetectorFactory's back step, this direction is CLOCKWISE. Text
                // detection is null, and faces go through
                // NegateFilter(FaceFilter(smallAngleRange)) with no position check. The barcode
                // slot runs qrCodeDetector with TextFilter(12) and ContainAny against the top-left
                // quarter, e.g. (100, 50, 600, 350) for a frame of (100, 50, 1100, 650).
                DetectionConfiguration(
                    rectDetection = null,
                    faceDetection = Detection(
                        faceDetector,
                        direction,
                        NegateFilter(FaceFilter(smallAngleRange)),
                        null
                    ),
                    textDetection = null,

                    barcodeDetection = Detection(
                        qrCodeDetector,
                        // 画像データを逆向きに回転させる
                        direction.reverse(),
                        TextFilter(12) combine RectRelationFilter(
                            run {
                                // idFrameRectの左上の 1/4
                                val rect =
                                    Rect(
                                        idFrameRect.left,
                                        idFrameRect.top,
                                        idFrameRect.left + idFrameRect.width() / 2,
                                        idFrameRect.top + idFrameRect.height() / 2,
                                    )
                                rect
                            },
                            RectRelation.ContainAny
                        ),
                        null
                    )
                )
            }
        }
    }
}
