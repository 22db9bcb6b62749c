/*
 * Builds the set of detections used for each ID capture step (front, back and side) from the ID
 * frame on screen. createDetector first derives shared sub-areas of the frame: the whole frame's
 * DetectionRegions, a face area in the upper middle and a number area in the lower right. Each
 * step then pairs the rectangleDetector, faceDetector, textDetector or qrCodeDetector members with
 * a rotation direction, a filter and an optional detector option. It packs them into the face,
 * rectangle, barcode and text slots of a DetectionConfiguration and leaves unused slots null.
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
import io.nordario.app.verification.shooting.detector.filter.RectSizeFilter
import io.nordario.app.verification.shooting.detector.filter.NumberTextFilter
import io.nordario.app.verification.shooting.detector.filter.TextFilter
import io.nordario.app.verification.shooting.detector.rectangle.RectangleDetector
import io.nordario.app.verification.shooting.normal.frontback.ShootingStepBack
import io.nordario.app.verification.shooting.normal.frontback.ShootingStepFront
import io.nordario.app.verification.shooting.normal.frontback.ShootingStepSide
import io.nordario.app.verification.shooting.normal.frontback.ShootingStepWithNext
import kotlin.math.roundToInt

/**
 * 身分証の表面と裏面を撮影するための設定の作成ファクトリ
 */
class FrontBackDetectorFactory : DetectorFactoryBase() {
    companion object {
        // 回転の許容範囲
        val wideRotationRange = Range(-5, 15)
        /**
         * These inclusive bounds are passed to FaceFilter. The back step uses the wide range,
         * whose upper bound is 15 against 5 for the narrow one used by the front and side steps.
         */
        val narrowRotationRange = Range(-5, 5)
    }

    /**
     * Does no detection itself; it only assembles configuration objects, so the result reflects
     * only the idFrameRect and image size given in this call.
     */
    override fun createDetector(
        state: ShootingStepWithNext,
        imageMetadata: ImageMetadata,
        idFrameRect: Rect
    ): DetectionConfiguration {
        // 複数のところで同じ設定を利用するためまとめて作成
        val regions = DetectionRegions(idFrameRect, imageMetadata.imageSize)

        // 顔の領域
        val faceRect = Rect(
            idFrameRect.left + idFrameRect.width() / 4,
            idFrameRect.top,
            idFrameRect.right - idFrameRect.width() / 4,
            // 身分証の領域の上端 + 身分証の高さ / 3
            (idFrameRect.top + idFrameRect.height() / 3)
        )
        val faceRegions = DetectionRegions(faceRect, imageMetadata.imageSize)

        // 身分証の番号の領域は身分証の領域の右下（幅の1/4、高さの1/5）
        val numberRect = Rect(
            (idFrameRect.right - idFrameRect.width() * 1.0 / 4.0).roundToInt(),
            (idFrameRect.bottom - idFrameRect.height() * 1.0 / 5.0).roundToInt(),
            idFrameRect.right,
            idFrameRect.bottom
        )
        // With an idFrameRect of (0, 0, 800, 500), faceRect is (200, 0, 600, 166) using integer
        // division, and numberRect is (600, 400, 800, 500) after rounding.
        val numberRegions = DetectionRegions(numberRect, imageMetadata.imageSize)

        // The when is the return value and has no else branch, so it compiles only while these
        // three branches cover every ShootingStepWithNext state.
        return when (state) {
            ShootingStepFront -> {
                // 表面は反時計回りの回転で検出し、顔認識のみ逆向きの回転を使う
                val rotation = RotationDirection.COUNTERCLOCKWISE

                // The rectangle search option uses the 1.15x frame, while the size filter bounds
                // results between the 0.85x and 1.05x frames. The aspect range works out to about
                // 0.511 to 0.766, and minArea is 0.64 of the frame area, e.g. 640 × 400 = 256000
                // for an 800 × 500 frame.
                val rectangle = regions.enlargedRect
                // 被写体の矩形の大きさのフィルター
                val rectSizeFilter = RectSizeFilter(
                    aspectRatioRange = Range(0.8 * 0.63829786f, 0.63829786f * 1.2),
                    maxFrame = regions.mildlyEnlargedRect,
                    minFrame = regions.shrunkRect,
                    minArea = (idFrameRect.height() * 0.8 * (idFrameRect.width() * 0.8)).roundToInt()
                )

                // 長方形検出の設定
                val rectangleDetection = Detection(
                    detector = rectangleDetector,
                    rotationDirection = rotation,
                    filter = rectSizeFilter,
                    detectorOption = RectangleDetector.Option(rectangle),
                )

                // 顔認識の設定
                val faceDetection = Detection(
                    detector = faceDetector,
                    rotationDirection = rotation.reverse(),
                    filter = NegateFilter(FaceFilter(narrowRotationRange)),
                    detectorOption = null,
                )

                // OCRの設定
                val textDetection = Detection(
                    detector = textDetector,
                    rotationDirection = rotation,
                    filter = NegateFilter(FilterUtils.combine(
                        TextFilter(),
                        RectSizeFilter(maxFrame = regions.mildlyEnlargedRect))
                    ),
                    detectorOption = null,
                )

                // The front step has no barcode detection, and face detection alone uses
                // rotation.reverse(). Its face and text filters are wrapped in NegateFilter,
                // unlike those of the back and side steps, and its face filter has no area
                // restriction.
                DetectionConfiguration(
                    faceDetection = faceDetection,
                    rectDetection = rectangleDetection,
                    barcodeDetection = null,
                    textDetection = textDetection
                )
            }

            ShootingStepBack -> {
                // Back and side both use the clockwise rotation for every detection. Their face
                // filter combines a ContainAny relation against faceRect with FaceFilter.
                val rotation = RotationDirection.CLOCKWISE

                // 顔認識の設定
                val faceDetection = Detection(
                    detector = faceDetector,
                    rotationDirection = rotation,
                    filter = FilterUtils.combine(
                        // 顔の領域に顔がある場合
                        RectRelationFilter(faceRect, RectRelationFilter.RectRelation.ContainAny),
                        // 顔の向き
                        FaceFilter(wideRotationRange)
                    ),
                    detectorOption = null,
                )

                // OCR文字列認識の設定
                val textDetection = Detection(
                    detector = qrCodeDetector,
                    rotationDirection = rotation,
                    filter = FilterUtils.combine(
                        TextFilter(),
                        RectRelationFilter(regions.mildlyEnlargedRect, RectRelationFilter.RectRelation.ContainAll)
                    ),
                    detectorOption = null,
                )

                // 身分証の領域の右下（幅の1/3、高さの1/3）
                val lowerRightRect = Rect(
                    (idFrameRect.right - idFrameRect.width() * 1.0 / 3.0).roundToInt(),
                    (idFrameRect.bottom - idFrameRect.height() * 1.0 / 3.0).roundToInt(),
                    idFrameRect.right,
                    idFrameRect.bottom
                )
                // lowerRightRect is the bottom-right third in each direction; for an 800 × 500
                // frame at the origin it is (533, 333, 800, 500), and its 1.05x clamped version
                // bounds the ID text.
                val lowerRightRegions = DetectionRegions(lowerRightRect, imageMetadata.imageSize)

                // 番号の文字列認識の設定
                val idTextDetection = Detection(
                    detector = textDetector,
                    rotationDirection = rotation,
                    filter = FilterUtils.combine(
                        TextFilter(),
                        // 右下の領域を検出したい
                        RectSizeFilter(maxFrame = lowerRightRegions.mildlyEnlargedRect)
                    ),
                    detectorOption = null,
                )

                // The QR-code detection is held in a value named textDetection but goes into the
                // barcode slot, while the text slot gets the lower-right text detection; no
                // rectangle detection is run.
                DetectionConfiguration(
                    faceDetection = faceDetection,
                    rectDetection = null,
                    barcodeDetection = textDetection,
                    textDetection = idTextDetection
                )
            }

            ShootingStepSide -> {
                // The side step differs from back in two ways: it uses the narrow rotation range
                // for faces, and it limits text to the 1.05x number area with NumberTextFilter
                // instead of TextFilter.
                val rotation = RotationDirection.CLOCKWISE

                // 顔認識の設定
                val faceDetection = Detection(
                    detector = faceDetector,
                    rotationDirection = rotation,
                    filter = FilterUtils.combine(
                        // 顔の領域に顔がある場合
                        RectRelationFilter(faceRect, RectRelationFilter.RectRelation.ContainAny),
                        // 顔の向き
                        FaceFilter(narrowRotationRange)
                    ),
                    detectorOption = null,
                )

                // 番号の文字列認識の設定
                val textDetection = Detection(
                    detector = textDetector,
                    rotationDirection = rotation,
                    filter = FilterUtils.combine(
                        // 右下の番号の領域を検出したい
                        RectSizeFilter(maxFrame = numberRegions.mildlyEnlargedRect),
                        NumberTextFilter()
                    ),
                    detectorOption = null,
                )

                DetectionConfiguration(
                    faceDetection = faceDetection,
                    rectDetection = null,
                    barcodeDetection = null,
                    textDetection = textDetection
                )
            }
        }
    }
}
