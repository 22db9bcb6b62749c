/*
 * Models an image turned by none or a quarter turn either way, and maps rectangles and sizes
 * between orientations. Each constant gives its angle in degrees. Sizes swap width and height
 * except under NONE. reverse pairs CLOCKWISE with COUNTERCLOCKWISE, while NONE returns itself.
 * Rectangles are rotated about the origin with Rect.rotate and then shifted back into positive
 * coordinates by the given result image size.
 */
package io.nordario.app.verification.shooting.detector.base

import android.graphics.Rect
import android.util.Size

enum class RotationDirection {
    NONE {
        override val degree: Int = 0

        override fun applyTo(rect: Rect, resultImageSize: Size) = rect
        override fun applyTo(size: Size) = size
        override fun reverse() = this
    },
    CLOCKWISE {
        override val degree: Int = 90

        // A 90 degree turn sends x to -y, so left and right become negative: Rect(10, 20, 30, 60)
        // becomes (-60, 10, -20, 30), and with resultImageSize width 100 the result is (40, 10,
        // 80, 30).
        override fun applyTo(rect: Rect, resultImageSize: Size): Rect = rect.rotate(degree.toFloat()).apply {
            val height = resultImageSize.width
            left += height
            right += height
        }

        override fun applyTo(size: Size): Size = Size(size.height, size.width)
        override fun reverse() = COUNTERCLOCKWISE
    },
    COUNTERCLOCKWISE {
        override val degree: Int = -90

        // A -90 degree turn sends y to -x, so here top and bottom are the negative pair shifted by
        // resultImageSize.height.
        override fun applyTo(rect: Rect, resultImageSize: Size): Rect = rect.rotate(degree.toFloat()).apply {
            val width = resultImageSize.height
            top += width
            bottom += width
        }

        override fun applyTo(size: Size): Size = Size(size.height, size.width)
        override fun reverse() = CLOCKWISE
    };

    abstract val degree: Int
    abstract fun applyTo(rect: Rect, resultImageSize: Size): Rect
    abstract fun applyTo(size: Size): Size
    abstract fun reverse(): RotationDirection
}
