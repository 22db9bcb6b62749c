@file:JvmName("CameraLifecycleKt")

package io.nordario.app.camera

import android.util.Size
import android.util.SparseIntArray
import android.view.Surface
import io.nordario.app.library.common.timber.Timber
import kotlin.math.abs
import kotlin.math.roundToInt

internal const val STATE_PREVIEW = 0

internal const val STATE_WAITING_LOCK = 1

internal const val STATE_WAITING_PRECAPTURE = 2

internal const val STATE_WAITING_NON_PRECAPTURE = 3

internal const val STATE_PICTURE_TAKEN = 4

/**
 * Max preview width and height
 */
internal const val MAX_PREVIEW_WIDTH = 1920

internal const val MAX_PREVIEW_HEIGHT = 1080

internal const val SAMPLE_SIZE_MIN_LENGTH = 800

/**
 * Keys are Surface.ROTATION_* constants, not degrees.
 */
internal val ORIENTATIONS = SparseIntArray().apply {
    append(Surface.ROTATION_0, 90)
    append(Surface.ROTATION_90, 0)
    append(Surface.ROTATION_180, 270)
    append(Surface.ROTATION_270, 180)
}

/**
 * Scaled by 100 and rounded so ratios compare as integers, e.g. 1920x1080 and 1280x720 both give
 * 178.
 */
private fun calculateAspectRatio(width: Int, height: Int) =
    (width.toFloat() / height * 100.0f).roundToInt()

/**
 * Doubles while both halved sides stay at or above the request, e.g. 4000x3000 to 800x600 gives 4;
 * returns 1 if already within it.
 */
internal fun calculateInSampleSize(width: Int, height: Int, reqWidth: Int, reqHeight: Int): Int {
    var inSampleSize = 1

    if (height > reqHeight || width > reqWidth) {

        val halfHeight: Int = height / 2
        val halfWidth: Int = width / 2

        // Calculate the largest inSampleSize value that is a power of 2 and keeps both
        // height and width larger than the requested height and width.
        while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
            inSampleSize *= 2
        }
    }

    return inSampleSize
}

/**
 * Compares two `Size`s based on their areas.
 */
internal fun compare(lhs: Size, rhs: Size) =
// We cast here to ensure the multiplications won't overflow
    java.lang.Long.signum(lhs.width.toLong() * lhs.height - rhs.width.toLong() * rhs.height)

/**
 * Given `choices` of `Size`s supported by a camera, picks the one whose aspect ratio is closest
 * to the specified value, preferring sizes at least as large as the requested width and height.
 *
 * @param choices           The list of sizes that the camera supports for the intended output class
 * @param textureViewWidth  The minimum desired width
 * @param textureViewHeight The minimum desired height
 * @param maxWidth          The maximum allowed width
 * @param maxHeight         The maximum allowed height
 * @param aspectRatio       The aspect ratio
 * @return The chosen `Size`, or the first choice if none fit within the maximum size
 */
fun chooseOptimalSize(
    choices: Array<Size>,
    textureViewWidth: Int,
    textureViewHeight: Int,
    maxWidth: Int,
    maxHeight: Int,
    aspectRatio: Size
): Size {
    val targetRatio = calculateAspectRatio(aspectRatio.width, aspectRatio.height)

    // Collect the supported resolutions that fit within the maximum size
    val bigEnough = choices
        .filter { size ->
            size.width <= maxWidth && size.height <= maxHeight
        }

    // Resolutions at least as big as the preview frame, smallest first
    val notBigEnough = bigEnough
        .filter { textureViewWidth <= it.width && textureViewHeight <= it.height }
        .sortedWith { lhs, rhs -> compareValues(lhs.width * lhs.height, rhs.width * rhs.height) }

    // Then the smaller ones, largest first
    val tooBig = bigEnough
        .filterNot { size -> size.width >= textureViewWidth && size.height >= textureViewHeight }
        .sortedWith { lhs, rhs -> compareValues(rhs.width * rhs.height, lhs.width * lhs.height) }

    // Ties keep the earlier size, so among equal ratios the smallest size meeting the requested
    // dimensions wins, then the largest smaller one.
    val picked = (notBigEnough + tooBig).reduceOrNull { acc, size ->
        if (abs(targetRatio - calculateAspectRatio(acc.width, acc.height)) <=
            abs(targetRatio - calculateAspectRatio(size.width, size.height))) acc else size
    }

    return when {
        picked != null -> {
            picked
        }
        else -> {
            Timber.e("Couldn't find any suitable preview size")
            // Reached only when no choice fits within the maximum; an empty choices array throws
            // here.
            choices[0]
        }
    }
}
