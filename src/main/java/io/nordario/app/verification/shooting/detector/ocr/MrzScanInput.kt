package io.nordario.app.verification.shooting.detector.ocr

import android.graphics.Bitmap

import io.nordario.app.domain.model.MrzInfo

class MrzScanInput(
    bitmap: Bitmap,
    mrzInfo: MrzInfo
) {

}
