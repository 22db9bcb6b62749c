package io.nordario.app.verification.shooting.detector.ocr

import android.graphics.Bitmap

import io.nordario.app.domain.model.MrzInfo

/** A passport page the OCR read, with the MRZ values found on it. */
class MrzScanInput(
    val bitmap: Bitmap,
    val mrzInfo: MrzInfo
)
