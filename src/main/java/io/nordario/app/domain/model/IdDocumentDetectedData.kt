package io.nordario.app.domain.model

import java.io.File
import java.io.Serializable

/**
 * Data container that represents the detected ID document information
 */
data class IdDocumentDetectedData(

    val processId: String,
    val frontImages: List<File>,
    val backImages: List<File>,
    val framePoint: DetectedFramePoint,
    val thicknessImage: File?,
    val video: File?,
    val detectedTime: DetectedTime
) : Serializable
