/*
 * Holds the ID document images captured for each direction, together with an optional frame point,
 * an optional video and the detection time. It converts them into the payload used for dynamic
 * identification.
 */
package io.nordario.app.domain.model

import io.nordario.app.library.common.timber.Timber
import java.io.File
import java.io.Serializable

/**
 * 状態管理のための身分証識別その後の画像を保持する
 */
data class DetectedData(
    val imageMap: Map<DetectType, File>,
    val framePoint: DetectedFramePoint?,
    val video: File?,
    val detectedTime: DetectedTime,
) : Serializable {
    /**
     * API の動的識別に使用する画像・動画のデータ型に変換する
     * @param processId
     * @param idDocumentType
     * @return IdDocumentDetectedData
     */
    fun toIdDocumentDetectedData(
        processId: String,
        idDocumentType: IdDocumentType,
    ): IdDocumentDetectedData {
        Timber.i("toIdDocumentDetectedData imageMap:$imageMap")
        // If the front image or the frame point is missing, this throws IllegalStateException. For
        // IndividualNumberCard, or when there is no back image, backImages is an empty list. SIDE
        // is passed on as a nullable thickness image.
        return IdDocumentDetectedData(
            processId = processId,
            frontImages = imageMap[DetectType.FRONT]?.let { listOf(it) } ?: throw IllegalStateException(),
            // 個人番号カードの裏面画像は送信しない
            backImages = imageMap[DetectType.BACK]?.let {
                (if (idDocumentType != IdDocumentType.IndividualNumberCard) listOf(it) else null) ?: emptyList()
            } ?: emptyList(),
            thicknessImage = imageMap[DetectType.SIDE],
            framePoint = framePoint ?: throw IllegalStateException(),
            video = video,
            detectedTime = detectedTime
        )
    }
}
