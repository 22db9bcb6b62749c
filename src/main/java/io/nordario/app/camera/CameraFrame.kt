/*
 * Pairs a camera image with its size and exposes the size through ImageMetadata.
 */
package io.nordario.app.camera

import android.util.Size

data class CameraFrame(val image: CameraImage, override val imageSize: Size) : ImageMetadata
