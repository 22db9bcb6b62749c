/*
 * Converts an OpenCV Mat into an ARGB_8888 bitmap sized cols by rows. It returns null for an empty
 * Mat, or when conversion throws IllegalArgumentException, which is logged with the size.
 */
package io.nordario.app.verification.shooting.common

import android.graphics.Bitmap
import io.nordario.app.library.common.timber.Timber
import org.opencv.android.Utils
import org.opencv.core.Mat

fun Mat.toBitmap(): Bitmap? =
    if (width() > 0 && height() > 0) {
        try {
            // Conversion reads from a clone, which is released in finally whether or not it
            // succeeds, so the receiver Mat itself is not passed to matToBitmap.
            clone().let {
                try {
                    Bitmap.createBitmap(cols(), rows(), Bitmap.Config.ARGB_8888)
                        .apply { Utils.matToBitmap(it, this) }
                } finally {
                    it.release()
                }
            }
        } catch (e: IllegalArgumentException) {
            Timber.e(e, "${width()} ${height()}")
            null
        }
    } else {
        null
    }
