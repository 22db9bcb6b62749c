/*
 * Validates QR code reads and passes them through unchanged. containsMatch throws a ShootingError
 * when the list is empty, when an item carries the marker text that raises NoPhoto, or when an
 * item is not exactly six digits; otherwise it defers to matches. filterResults returns its input
 * as is.
 */
package io.nordario.app.verification.shooting.detector.factory.impl

import io.nordario.app.domain.model.AppErrorDetail
import io.nordario.app.verification.shooting.detector.base.BoundingBoxed
import io.nordario.app.verification.shooting.detector.base.ResultProcessor
import io.nordario.app.verification.shooting.detector.base.matches
import io.nordario.app.verification.shooting.detector.ocr.RecognizedText
import io.nordario.app.verification.shooting.normal.ShootingError
import kotlin.text.Regex

/**
 * QR コードの読み取り結果を検証し，結果はそのまま返す
 */
internal class QrCodeResultValidator : ResultProcessor {
    override fun containsMatch(items: List<BoundingBoxed>): Boolean {
        if (items.isEmpty()) {
            throw ShootingError.NoQR()
        }
        for (recognizedText in items.map { it as RecognizedText }) {
            if (recognizedText.text == "写真なし") {
                throw ShootingError.NoPhoto()
            }

            // QR コードの中身を検証する
            if (!Regex("[0-9]{6}").matches(recognizedText.text)) {
                throw ShootingError.InappropriateQR(
                    AppErrorDetail(
                        "QRコードの中身が不正: " + recognizedText.text
                    )
                )
            }
        }
        return matches(items)
    }

    override fun filterResults(items: List<BoundingBoxed>): List<BoundingBoxed> = items
}
