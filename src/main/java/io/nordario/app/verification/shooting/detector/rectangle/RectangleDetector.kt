/*
 * Finds convex four-cornered shapes with near-right angles in a camera frame using OpenCV and
 * reports their axis-aligned bounding boxes. detectAsync must run first: it turns the bitmap into
 * a Mat held in frame and can record a detectable area. detect then works on the Default
 * dispatcher: it crops and scales that area, traces edge contours, keeps the rectangle-like ones
 * and maps their corners back through ScaledDetectionArea. Because frame and detectableArea are
 * shared mutable state, a detectAsync call between detections changes what the next detect sees.
 */
package io.nordario.app.verification.shooting.detector.rectangle

import android.graphics.Bitmap
import android.graphics.Rect

import io.nordario.app.camera.ImageMetadata
import io.nordario.app.library.common.analyzer.Analyzer
import io.nordario.app.verification.shooting.detector.base.RotationDirection
import io.nordario.app.verification.shooting.detector.base.ShootingDetector
import io.nordario.app.verification.shooting.detector.filter.RectBoundingBox

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.opencv.android.Utils
import org.opencv.core.Mat
import org.opencv.core.MatOfPoint
import org.opencv.core.MatOfPoint2f
import org.opencv.core.Point
import org.opencv.imgproc.Imgproc

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.abs
import kotlin.math.max

class RectangleDetector : ShootingDetector {
    private var scratch: Mat? = null
    /**
     * Latest frame as an OpenCV Mat, replaced on each detectAsync; null when no bitmap was given.
     */
    private var frame: Mat? = null
    /**
     * Region to search, in frame pixels; it changes only when an Option is passed, so it persists
     * across frames sent with a null option.
     */
    private var detectableArea: Rect? = null

    override fun detectAsync(image: Bitmap?, rotationDirection: RotationDirection, imageMetadata: ImageMetadata, detectorOption: Any?) {
        if (scratch == null) {
            scratch = Mat()
        }
        // The previous Mat is released before it is replaced, so native memory does not build up
        // from frame to frame.
        frame?.release()
        frame = image?.let { Mat().also { mat -> Utils.bitmapToMat(image, mat) } }
        // A null option keeps the earlier area; any type other than Option fails fast.
        if (detectorOption != null) {
            if (detectorOption !is Option) {
                throw IllegalArgumentException("detectorOption must be type of RectangleDetector.Option")
            }
            detectableArea = detectorOption.detectableArea
        }
    }

    /**
     * Each corner list becomes the box spanning its smallest and largest x and y, passed as left,
     * top, right, bottom; corners (10,20),(50,22),(48,60),(12,58) give Rect(10,20,50,60).
     */
    override suspend fun detect(): List<RectBoundingBox> = withContext(Dispatchers.Default) {
        findRectangles().filter { it.isNotEmpty() }.map { rect -> RectBoundingBox(
            Rect(
                rect.minOf { it.x },
                rect.minOf { it.y },
                rect.maxOf { it.x },
                rect.maxOf { it.y }
            )
        ) }
    }

    private suspend fun findRectangles(): List<List<android.graphics.Point>> {
        // Without a frame from detectAsync there is nothing to search.
        val image = frame ?: return emptyList()
        // Bail early if image size is zero
        if (image.size().empty()) {
            return emptyList()
        }

        // All work runs synchronously inside this block, and each exit path resumes exactly once.
        return suspendCoroutine { continuation ->
            val defaultDetectableArea = detectableArea ?: Rect(0, 0, image.width(), image.height())
            val scalableFrame = ScaledDetectionArea(image, defaultDetectableArea)
            val resizedImage: Mat = scalableFrame.createScaledImage()
            val scaledDetectableAreaRect: org.opencv.core.Rect? = scalableFrame.getArea()
            // The resized copy is released unless it is the frame itself, which stays owned by
            // this detector.
            if (scaledDetectableAreaRect == null) {
                if (resizedImage !== image) resizedImage.release()
                continuation.resume(emptyList())
                return@suspendCoroutine
            }
            // An empty image or an area that falls outside it cannot be cropped with submat, so
            // the case is logged and no shapes are returned.
            if (resizedImage.size().empty() || !RectangleBoundsChecker.isRectInside(scaledDetectableAreaRect, resizedImage)) {
                Analyzer.logEvent("rectangleDetector_invalid_preparation", "detail", "resizedImage or scalableFrame.scaleDownDetectableAreaRect is incorrect(scaleDownDetectableAreaRect=$scaledDetectableAreaRect, resizedImage.size=${resizedImage.size()}, frame=$image)")
                if (resizedImage !== image) resizedImage.release()
                continuation.resume(emptyList())
                return@suspendCoroutine
            }

            // Contours are found inside the crop, so the crop origin is added back to put the
            // points in resized-image coordinates.
            val originX = scaledDetectableAreaRect.x
            val originY = scaledDetectableAreaRect.y
            val gray0 = resizedImage.submat(scaledDetectableAreaRect)
            val gray = Mat(gray0.size(), 0)
            val edges = Mat()
            val bin = Mat()
            val hierarchy = mutableListOf<Mat>()
            val sourceMats = mutableListOf(gray0)
            val destinationMats = mutableListOf(gray)
            val squares = mutableListOf<List<Point>>()

            // Convert image to gray scale
            Imgproc.cvtColor(gray0, gray, Imgproc.COLOR_RGBA2GRAY)
            // Apply Otsu's thresholding method
            val thresh = Imgproc.threshold(gray, bin, 0.0, 255.0, Imgproc.THRESH_BINARY or Imgproc.THRESH_OTSU)
            // Apply Canny Edge detection
            Imgproc.Canny(gray, edges, thresh * 0.5, thresh)
            // The Otsu level sets the Canny limits, so a level of 120 gives 60 and 120. An empty
            // kernel makes dilate use a 3x3 default, which closes small gaps in the edges.
            val kernel = Mat()
            Imgproc.dilate(edges, edges, kernel, Point(-1.0, -1.0))
            // Find contours
            val contours = mutableListOf<MatOfPoint>()
            val contourHierarchy = Mat()
            // RETR_LIST returns every contour with no nesting, and CHAIN_APPROX_SIMPLE keeps only
            // the end points of straight runs.
            Imgproc.findContours(edges, contours, contourHierarchy, Imgproc.RETR_LIST, Imgproc.CHAIN_APPROX_SIMPLE)

            contours
                .map { contour -> ContourUtils.shiftContour(contour, originX, originY) }
                .forEach { contour ->
                    val contour2f = MatOfPoint2f(*contour.toArray())
                    // Epsilon is 2% of the perimeter, so a 400 px outline may shift by up to 8 px,
                    // which lets slightly bent sides collapse into four corners.
                    val approxCurve = MatOfPoint2f()
                    // Approximate contour to a polygon
                    Imgproc.approxPolyDP(contour2f, approxCurve, Imgproc.arcLength(contour2f, true) * 0.02, true)
                    // Keep only convex quadrilaterals
                    val filteredContour = MatOfPoint(*approxCurve.toArray())
                    // Temporary Mats are freed inside the loop, which keeps native memory bounded
                    // per contour.
                    contour2f.release(); approxCurve.release(); contour.release()
                    // Shapes without exactly four vertices, or that are not convex, are skipped.
                    if (filteredContour.total() != 4L || !Imgproc.isContourConvex(filteredContour)) {
                        filteredContour.release()
                        return@forEach
                    }

                    val filteredContourList = filteredContour.toList()
                    filteredContour.release()
                    // j from 2 to 4 tests the angles at corners 1, 2 and 3; in a convex
                    // quadrilateral the fourth angle follows from the other three. A limit of 0.3
                    // keeps angles between about 72.5 and 107.5 degrees.
                    val maxCosine = (2..4).fold(0.0) { max, j ->
                        // Find the maximum cosine of the angle between joint edges
                        max(max, abs(ContourUtils.angleCosine(filteredContourList[j % 4], filteredContourList[j - 2], filteredContourList[j - 1])))
                    }

                    // If cosines of all angles are small(all angles are ~90 degree) then write the rectangle contour to the result.
                    if (maxCosine < 0.3) {
                        squares.add(filteredContourList)
                    }
                }

            // Every native buffer is freed before resuming; the frame itself is kept for this
            // detector.
            contours.forEach { it.release() }
            listOf(gray0, gray, edges, bin, kernel, contourHierarchy).forEach { it.release() }
            if (resizedImage !== image) resizedImage.release()
            // Corners are rescaled through ScaledDetectionArea.scalePoints and rounded to integer
            // Android points.
            continuation.resume(squares.map { rect -> ScaledDetectionArea.scalePoints(rect).map { point -> ContourUtils.toAndroidPoint(point) } })
        }
    }

    /**
     * Passed as detectorOption to limit the search to one region of the frame.
     */
    class Option(val detectableArea: Rect)
}
