/*
 * Contract for any object that reports its image size as an android Size.
 */
package io.nordario.app.camera

import android.util.Size

interface ImageMetadata {
    val imageSize: Size
}
