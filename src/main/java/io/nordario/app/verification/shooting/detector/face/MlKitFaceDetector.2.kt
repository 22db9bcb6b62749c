/*
 * Runs ML Kit face detection on the detector's current image and returns the faces in preview
 * coordinates. The ML Kit client is built lazily on first use, from lazily built options that
 * request smile and eye classification with no landmarks or contours. detect runs the call on the
 * Default dispatcher. When a rotation is set, it then maps each bounding box through the opposite
 * rotation against previewImageSize.
 */
package io.nordario.app.verification.shooting.detector.face

import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions
import io.nordario.app.verification.shooting.detector.BaseDetector
import io.nordario.app.verification.shooting.detector.base.RotationDirection
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * [Detection]の顔認識の実装。MLKitを使用している。
 * 画像に回転がある場合は、[detect]にて各検出結果の矩形を回転と反対向きに変換して返す。
 */
class MlKitFaceDetector(): BaseDetector<DetectedFace>() {
    /**
     * [options]のコンパニオン
     */
    companion object {
        /**
         * 実際に[options]に設定する内容
         */
        private fun createOptions(): FaceDetectorOptions =
            FaceDetectorOptions.Builder()
                // 笑顔や目の開き具合の分類も出力されるようにする
                .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
                .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_NONE)
                .setContourMode(FaceDetectorOptions.CONTOUR_MODE_NONE)
                .build()

        /**
         * Reads owner.options, so the lazy options are created just before the client on first
         * access.
         */
        private fun createDetector(owner: MlKitFaceDetector): FaceDetector =
            FaceDetection.getClient(owner.options)
    }

    /**
     * オプション
     */
    private val options: FaceDetectorOptions by lazy { createOptions() }

    private val detector: FaceDetector by lazy { createDetector(this) }

    private val started = AtomicBoolean(false)

    /**
     * Returns an empty list when defaultImage is null, without touching the detector.
     */
    override suspend fun detect(): List<DetectedFace> = defaultImage?.let { image ->
        withContext(Dispatchers.Default) {
            detect(detector, image)
        }.let { results ->
            if (rotation == RotationDirection.NONE) {
                results
            } else {
                // 画像の回転がNONE以外の場合現在の回転と反対向きに回転した座標に置き換える
                val reversedDirection = rotation.reverse()

                // Only boundingBox changes; id, tilt, smiling, mlKitFace and bitmap are copied
                // from each result, so the list keeps the raw results' order and size.
                buildList(results.size) {
                    results.forEach { result ->
                        this.add(
                            DetectedFace(
                                id = result.id,
                                boundingBox = reversedDirection.applyTo(result.boundingBox, previewImageSize),
                                tilt = result.tilt,
                                smiling = result.smiling,
                                mlKitFace = result.mlKitFace,
                                bitmap = result.bitmap
                            )
                        )
                    }
                }
            }
        }
    } ?: emptyList()
}
