/*
 * Builds, for each shooting step, a DetectionConfiguration that pairs the inherited face and text
 * detectors with a rotation direction and a chain of result filters, leaving rect and barcode
 * detection null. Every call derives its regions from idFrameRect: DetectionRegions supplies the
 * mildly enlarged frame, and sub-rectangles such as the centre-top area and the left half are cut
 * from the frame with integer division. The front step checks text for a ten-digit number in the
 * lower right together with text in the lower left. The side step checks for text against the
 * enlarged frame and adds a face angle range. The back step rotates counterclockwise for text and
 * negates a face angle check.
 */
package io.nordario.app.verification.shooting.detector.factory.impl

import android.graphics.Rect
import android.util.Range
import io.nordario.app.camera.ImageMetadata
import io.nordario.app.verification.shooting.Detection
import io.nordario.app.verification.shooting.detector.DetectionConfiguration
import io.nordario.app.verification.shooting.detector.base.CustomFilter
import io.nordario.app.verification.shooting.detector.base.FilterChain
import io.nordario.app.verification.shooting.detector.base.MatchAllFilter
import io.nordario.app.verification.shooting.detector.base.NegateFilter
import io.nordario.app.verification.shooting.detector.base.ResultProcessor
import io.nordario.app.verification.shooting.detector.base.RotationDirection
import io.nordario.app.verification.shooting.detector.factory.DetectionRegions
import io.nordario.app.verification.shooting.detector.filter.FaceFilter
import io.nordario.app.verification.shooting.detector.filter.RectRelationFilter
import io.nordario.app.verification.shooting.detector.filter.RectRelationFilter.RectRelation
import io.nordario.app.verification.shooting.detector.filter.TextFilter
import io.nordario.app.verification.shooting.detector.ocr.RecognizedText
import io.nordario.app.verification.shooting.normal.frontback.ShootingStepBack
import io.nordario.app.verification.shooting.normal.frontback.ShootingStepFront
import io.nordario.app.verification.shooting.normal.frontback.ShootingStepSide
import io.nordario.app.verification.shooting.normal.frontback.ShootingStepWithNext
import kotlin.text.Regex

/**
 * 撮影ステップごとに判定の設定を生成するファクトリ
 */
internal class IdFrameDetectorFactory : DetectorFactoryBase() {

    /**
     * ShiftedDetectorFactory declares its own copies with the same bounds, so editing these ranges
     * does not change that factory.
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

        /**
         * 個人番号の記載されている領域の文字列を抽出するフィルタ
         *
         * - 判定枠の右半分のうち上 1/3 を除いた領域で10桁の数字を含む文字列を対象とする
         *
         */
        private fun buildIdNumberFilter(idFrameRect: Rect): FilterChain {
            // Worked example: for a rect of (0, 0, 1000, 600) this is (500, 200, 1000, 600);
            // integer division drops remainders, so odd sizes move the left and top edges down to
            // the nearest whole pixel.
            val idNumberRect =
                Rect(
                    idFrameRect.left + idFrameRect.width() / 2,
                    idFrameRect.top + idFrameRect.height() / 3,
                    idFrameRect.right,
                    idFrameRect.bottom
                )

            // 数字列の形にマッチするか確認する
            val matcher = Regex("""\d{10}""")
            // containsMatchIn looks for ten consecutive digits anywhere in the text, so a longer
            // run such as twelve digits also passes; the cast throws ClassCastException for any
            // item that is not a RecognizedText.
            return TextFilter(10) combine CustomFilter({
                matcher.containsMatchIn((it as RecognizedText).text)
            }) combine RectRelationFilter(idNumberRect, RectRelation.ContainAny)
        }
    }

    override fun createDetector(
        state: ShootingStepWithNext,
        imageMetadata: ImageMetadata,
        idFrameRect: Rect
    ): DetectionConfiguration {
        val regions = DetectionRegions(idFrameRect, imageMetadata.imageSize)
        // Covers the middle half of the frame's width and only the top third of its height: for
        // (0, 0, 1000, 600) it is (250, 0, 750, 200).
        val idFrameUpperHalfRect =
            Rect(
                idFrameRect.left + idFrameRect.width() / 4,
                idFrameRect.top,
                idFrameRect.right - idFrameRect.width() / 4,
                idFrameRect.top + idFrameRect.height() / 3,
            )
        // The when is the return value and has no else branch, so it compiles only while these
        // three objects cover every ShootingStepWithNext; a new step needs a branch here.
        return when (state) {
            ShootingStepFront -> {
                val direction = RotationDirection.CLOCKWISE
                regions.enlargedRect
                // The face filter here is a position check alone, with no FaceFilter angle range.
                // MatchAllFilter gets two text chains: buildIdNumberFilter, called with
                // mildlyEnlargedRect instead of idFrameRect so its region follows the enlarged
                // frame, and a plain TextFilter over the lower-left area.
                DetectionConfiguration(
                    rectDetection = null,
                    faceDetection = Detection(
                        faceDetector,
                        direction,
                        RectRelationFilter(
                            idFrameUpperHalfRect,
                            RectRelation.ContainAny
                        ),
                        null
                    ),
                    textDetection = Detection(
                        textDetector,
                        direction,
                        MatchAllFilter(
                            listOf<ResultProcessor>(
                                buildIdNumberFilter(regions.mildlyEnlargedRect),
                                TextFilter() combine RectRelationFilter(
                                    regions.mildlyEnlargedRect.run {
                                        // Worked example: a mildly enlarged rect of (0, 0, 1000,
                                        // 600) gives (0, 200, 500, 600); this chain uses
                                        // IntersectAny, whereas the ID number chain uses
                                        // ContainAny.
                                        Rect(
                                            left,
                                            // 上側の 1/3 を除く
                                            top + height() / 3,
                                            // 左半分に制限する
                                            right - width() / 2,
                                            bottom
                                        )
                                    },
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
                // The face gets the same centre-top position check plus
                // FaceFilter(largeAngleRange), which allows -5 to 15 instead of -5 to 5. Text uses
                // ContainAll against the whole mildly enlarged rect rather than sub-regions.
                DetectionConfiguration(
                    rectDetection = null,
                    faceDetection = Detection(
                        faceDetector,
                        direction,
                        RectRelationFilter(
                            idFrameUpperHalfRect,
                            RectRelation.ContainAny
                        ) combine FaceFilter(largeAngleRange),
                        null
                    ),
                    textDetection = Detection(
                        textDetector,
                        direction,
                        TextFilter() combine RectRelationFilter(
                            regions.mildlyEnlargedRect,
                            RectRelation.ContainAll
                        ),
                        null
                    ),
                    barcodeDetection = null
                )
            }

            ShootingStepBack -> {
                // Text detection uses this direction, while face detection below receives
                // direction.reverse().
                val direction = RotationDirection.COUNTERCLOCKWISE
                // The list holds a TextFilter(10) chain limited to the frame's left half and an
                // IntersectAny check against the centre-top rect, and MatchAllFilter receives
                // both.
                val idFrameUpperHalfFilters =
                    mutableListOf<ResultProcessor>(
                        run {
                            // Left half at full height: for (0, 0, 1000, 600) it is (0, 0, 500,
                            // 600).
                            val idFrameLeftHalfRect =
                                Rect(
                                    idFrameRect.left,
                                    idFrameRect.top,
                                    idFrameRect.left + idFrameRect.width() / 2,
                                    idFrameRect.bottom,
                                )
                            TextFilter(10) combine RectRelationFilter(
                                idFrameLeftHalfRect,
                                RectRelation.ContainAny
                            )
                        },
                        RectRelationFilter(
                            idFrameUpperHalfRect,
                            RectRelation.IntersectAny
                        )
                    )
                // Face detection wraps FaceFilter(smallAngleRange) in NegateFilter and has no
                // position check.
                DetectionConfiguration(
                    rectDetection = null,
                    faceDetection = Detection(
                        faceDetector,
                        direction.reverse(),
                        NegateFilter(FaceFilter(smallAngleRange)),
                        null
                    ),
                    textDetection = Detection(
                        textDetector,
                        direction,
                        MatchAllFilter(idFrameUpperHalfFilters),
                        null
                    ),
                    barcodeDetection = null
                )
            }
        }
    }
}
