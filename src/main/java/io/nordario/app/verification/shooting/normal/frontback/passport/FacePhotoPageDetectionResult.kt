package io.nordario.app.verification.shooting.normal.frontback.passport

import android.graphics.Bitmap

/**
 * mrzBitmap is non-null even when isDetected is false.
 */
data class FacePhotoPageDetectionResult(
    val isDetected: Boolean,
    val mrzBitmap: Bitmap, // 여권 MRZ 영역 이미지
)
