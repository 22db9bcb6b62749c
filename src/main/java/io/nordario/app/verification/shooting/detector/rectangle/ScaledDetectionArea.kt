/*
 * Shrinks a camera frame to a third of its size and maps a detection rectangle into that smaller
 * space, clipping it to the frame or dropping it when nothing usable is left. The constructor does
 * all the rectangle work once, and getArea only returns the result. createScaledImage produces the
 * matching downsized Mat. scalePoints multiplies points found in that Mat by three to bring them
 * back to full-frame coordinates.
 */
package io.nordario.app.verification.shooting.detector.rectangle

import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import org.opencv.core.Mat
import org.opencv.core.Point
import org.opencv.core.Size
import org.opencv.imgproc.Imgproc

internal class ScaledDetectionArea(image: Mat, detectableAreaRect: android.graphics.Rect) {
    private val area: org.opencv.core.Rect?

    internal val scaledSize: Size = Size(image.width() / SCALE_FACTOR, image.height() / SCALE_FACTOR)
    internal val scaledImage: Mat = image

    init {
        val det = org.opencv.core.Rect(
            detectableAreaRect.left,
            detectableAreaRect.top,
            detectableAreaRect.right - detectableAreaRect.left,
            detectableAreaRect.bottom - detectableAreaRect.top,
        )
        // Each coordinate is divided by three and rounded, for example x=5 becomes 2 and width 630
        // becomes 210.
        val scaledArea = org.opencv.core.Rect(
            (det.x * (1 / SCALE_FACTOR)).roundToInt(),
            (det.y * (1 / SCALE_FACTOR)).roundToInt(),
            (det.width * (1 / SCALE_FACTOR)).roundToInt(),
            (det.height * (1 / SCALE_FACTOR)).roundToInt(),
        )

        val scaledWidth = scaledSize.width.toInt()
        val scaledHeight = scaledSize.height.toInt()

        // The scaled area could exceed the image boundaries
        // We should use rectangle minimal size (width and height should not be 0) + part of the detection area should be in image boundaries)
        if (scaledArea.width == 0 ||
            scaledArea.x + scaledArea.width <= 0 ||
            scaledWidth <= scaledArea.x ||
            scaledArea.height == 0 ||
            scaledArea.y + scaledArea.height <= 0 ||
            scaledHeight <= scaledArea.y
        ) {
            area = null
        } else {
            // With scaledSize 400x300, a scaled rectangle x=-10, y=20, w=210, h=380 passes the
            // checks above and is clipped to x=0, y=20, w=200, h=280. A zero width or height, or a
            // rectangle lying wholly outside the frame, leaves area null.
            area = org.opencv.core.Rect(
                max(0, scaledArea.x),
                max(0, scaledArea.y),
                min(scaledArea.width + min(scaledArea.x, 0), scaledWidth - max(scaledArea.x, 0)),
                min(scaledArea.height + min(scaledArea.y, 0), scaledHeight - max(scaledArea.y, 0))
            )
        }
    }

    internal fun getArea(): org.opencv.core.Rect? = area

    internal fun createScaledImage(): Mat {
        val mat = Mat()
        Imgproc.resize(scaledImage, mat, scaledSize)
        return mat
    }

    companion object {
        private const val SCALE_FACTOR: Double = 3.0

        /**
         * Returns a new list and leaves the input untouched, for example (10, 20) becomes (30,
         * 60); an empty input gives an empty list.
         */
        internal fun scalePoints(list: List<Point>): ArrayList<Point> {
            val corners = ArrayList<Point>(list.size)
            list.forEach { pt -> corners.add(Point(pt.x * SCALE_FACTOR, pt.y * SCALE_FACTOR)) }
            return corners
        }
    }
}
