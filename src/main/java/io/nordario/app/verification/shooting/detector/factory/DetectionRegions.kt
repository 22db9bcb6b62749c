/*
 * Derives three rectangles from an ID frame and an image size; each is computed on first read and
 * then cached. They are a 1.15x enlargement around the same centre, plus 0.85x and 1.05x versions
 * clamped to the image.
 */
package io.nordario.app.verification.shooting.detector.factory

import android.graphics.Rect
import android.util.Size
import io.nordario.app.verification.shooting.common.RectScaler
import kotlin.math.min

/**
 * 身分証の枠の領域から検出に使う領域を算出して保持する
 */
class DetectionRegions(
    val idFrameRect: Rect,
    val imageSize: Size
) {
    /**
     * [idFrameRect]の中心の座標を変えずに1.15倍に拡大した矩形
     */
    val enlargedRect: Rect by lazy {
        RectScaler.scaleRect(idFrameRect, 1.1500000000000001, 1.1500000000000001)
    }

    /**
     * [idFrameRect]の中心の座標を変えず0.85倍に縮小した矩形
     */
    val shrunkRect: Rect by lazy {
        RectScaler.scaleRect(idFrameRect, 0.85, 0.85)
            .let { shrunkRect ->
                // idFrameRectが画像の端すれすれであった場合に、shrunkRectが範囲外に出た部分を切り落とす
                val left = min(shrunkRect.left, imageSize.width)
                val top = min(shrunkRect.top, imageSize.height)
                // Clamping only caps values at the image width and height. For example, with width
                // 1000 and a scaled rect starting at 950 and 100 wide, left stays 950 and right
                // becomes min(1050, 1000) = 1000. Negative coordinates are left as they are.
                Rect(
                    left,
                    top,
                    min(left + shrunkRect.width(), imageSize.width),
                    min(top + shrunkRect.height(), imageSize.height))
            }
    }

    /**
     * [idFrameRect]を1.05倍に拡大し、画像の範囲に収めた矩形
     */
    val mildlyEnlargedRect: Rect by lazy {
        RectScaler.scaleRect(idFrameRect, 1.05, 1.05)
            .let { mildlyEnlargedRect ->
                val left = min(mildlyEnlargedRect.left, imageSize.width)
                val top = min(mildlyEnlargedRect.top, imageSize.height)
                Rect(
                    left,
                    top,
                    min(left + mildlyEnlargedRect.width(), imageSize.width),
                    min(top + mildlyEnlargedRect.height(), imageSize.height))
            }
    }
}
