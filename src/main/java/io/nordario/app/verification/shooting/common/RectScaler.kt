/*
 * Resizes a Rect about its center by separate width and height factors, available both as an
 * extension and through the RectScaler object.
 */
package io.nordario.app.verification.shooting.common

import android.graphics.Rect
import kotlin.math.roundToInt

fun Rect.scaleRect(
    scaleWidth: Double,
    scaleHeight: Double
): Rect {
    val scaledWidth = (width() * scaleWidth).roundToInt()
    val scaledHeight = (height() * scaleHeight).roundToInt()

    // 正しい位置の座標へ
    val x = left - ((scaledWidth - width()) / 2.0).roundToInt()
    val y = top - ((scaledHeight - height()) / 2.0).roundToInt()
    return Rect(x, y, scaledWidth + x, scaledHeight + y)
}

/** The object form its callers name: RectScaler.scaleRect(rect, w, h) is rect.scaleRect(w, h). */
object RectScaler {
    fun scaleRect(rect: Rect, scaleWidth: Double, scaleHeight: Double): Rect = rect.scaleRect(scaleWidth, scaleHeight)
}
