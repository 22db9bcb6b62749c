/*
 * Converts camera2 YUV_420_888 Images into OpenCV RGBA Mats or rotated Bitmaps, and rotates Mats
 * by sensor orientation. rgba converts interleaved chroma (pixel stride 2) straight from the plane
 * buffers and otherwise first repacks the planes into one planar array. bitmap goes from Image to
 * NV21 bytes to JPEG to a decoded Bitmap to a rotated copy. The NV21 step uses a block copy when
 * areUVPlanesNV21 finds overlapping V/U buffers, and per-plane unpacking otherwise. Several reads
 * use relative ByteBuffer gets, which move the plane buffers' positions.
 */
@file:JvmName("CameraImageKt")

package io.nordario.app.camera

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.media.Image
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import org.opencv.core.Core
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.imgproc.Imgproc

/**
 * The chroma plane's pixel stride decides whether the planes are wrapped in place or copied into a
 * planar array.
 */
fun Image.rgba(): Mat {
    val width = width
    val height = height

    val pixelStride = planes[1].pixelStride

    val image = Mat()

    // With pixel stride 2 each chroma buffer holds interleaved U/V pairs, so a half-size
    // two-channel Mat over one buffer covers both chroma components.
    if (pixelStride == 2) {
        val yPlane = planes[0]
        val uPlane = planes[2]
        val vPlane = planes[1]
        val ySide = yPlane.pixelStride
        val vSide = uPlane.pixelStride

        val y = yPlane.buffer
        val yRowStride = yPlane.rowStride

        val u = vPlane.buffer
        val uRowStride = vPlane.rowStride

        val v = uPlane.buffer
        val vRowStride = uPlane.rowStride

        // These Mats wrap the plane buffers with their row strides and copy nothing, so the
        // buffers must stay valid until cvtColorTwoPlane returns.
        val yMat = Mat(height, width, CvType.CV_8UC1, y, yRowStride.toLong())
        val uMat = Mat(height / 2, width / 2, CvType.CV_8UC2, u, uRowStride.toLong())
        val vMat = Mat(height / 2, width / 2, CvType.CV_8UC2, v, vRowStride.toLong())

        // The buffer at the lower address is passed as the chroma plane: a positive difference
        // means planes[1]'s buffer (uMat) comes first and NV12 order applies, otherwise
        // planes[2]'s buffer (vMat) with NV21.
        val address_diff = vMat.dataAddr() - uMat.dataAddr()
        if (address_diff > 0) {
            Imgproc.cvtColorTwoPlane(yMat, uMat, image, Imgproc.COLOR_YUV2RGBA_NV12)
        } else {
            Imgproc.cvtColorTwoPlane(yMat, vMat, image, Imgproc.COLOR_YUV2RGBA_NV21)
        }
    } else {
        // Planar layout: Y, then U, then V, at 1.5 bytes per pixel; for 640x480 that is 307200 +
        // 2*76800 = 460800 bytes.
        val nv21 = ByteArray(width * (height + height / 2))

        val y = planes[0].buffer
        val u = planes[1].buffer
        val v = planes[2].buffer

        var remaining: Int
        var offset = 0

        val rowStrideY = planes[0].rowStride
        val rowStrideU = planes[1].rowStride

        if (rowStrideY == width) {
            remaining = width * height
            y[nv21, offset, remaining]
            offset += remaining
        } else {
            // Each row copies width bytes and then skips the padding, except after the last row,
            // where the buffer may end before a full stride.
            var padding = rowStrideY - width
            remaining = 0

            while (remaining < height) {
                y[nv21, offset, width]
                offset += width
                if (remaining < height - 1) {
                    y.position(y.position() + padding)
                }
                ++remaining
            }
        }
        remaining = 0

        // Chroma rows hold width/2 bytes, so anything beyond that in planes[1]'s row stride is
        // padding; the same padding is skipped in planes[2].
        val chromaRowPadding = rowStrideU - width / 2
        val chromaRowStride: Int

        if (chromaRowPadding == 0) {
            // Despite its name, this value is the start offset of the V block.
            chromaRowStride = offset + width * height / 4
            u[nv21, offset, width * height / 4]
            offset = chromaRowStride
            v[nv21, offset, width * height / 4]
        } else {
            while (remaining < height / 2) {
                u[nv21, offset, width / 2]
                offset += width / 2

                if (remaining < height / 2 - 1) {
                    u.position(u.position() + chromaRowPadding)
                }
                ++remaining
            }
            remaining = 0
            while (remaining < height / 2) {
                v[nv21, offset, width / 2]
                offset += width / 2
                if (remaining < height / 2 - 1) {
                    v.position(v.position() + chromaRowPadding)
                }
                ++remaining
            }
        }

        val yuvMat = Mat(height + height / 2, width, CvType.CV_8UC1)
        yuvMat.put(0, 0, nv21)
        // The buffer is read as a (height*3/2) x width single-channel Mat in I420 order (Y, then
        // U, then V) and produces 4 output channels.
        Imgproc.cvtColor(yuvMat, image, Imgproc.COLOR_YUV2RGBA_I420, 4)
    }

    return image
}

/**
 * Rotates in place and returns the same Mat; an orientation of 180 yields a null code and leaves
 * the Mat unchanged.
 */
fun Mat.rotate(sensorOrientation: Int): Mat {
    toOpenCVRotateCode(sensorOrientation)
        ?.let { Core.rotate(this, this, it) }

    return this
}

/**
 * Returns null if any step throws, including a failed decode reaching the !! operator.
 */
fun Image.bitmap(rotation: Int): Bitmap? {
    val nv21: ByteBuffer = yuv420ThreePlanesToNV21()
    nv21.rewind()

    val nv21ByteArray = ByteArray(nv21.limit())
    nv21[nv21ByteArray, 0, nv21ByteArray.size]

    return try {
        val image = YuvImage(nv21ByteArray, ImageFormat.NV21, width, height, null)
        val stream = ByteArrayOutputStream()
        // The whole frame is encoded at JPEG quality 80.
        image.compressToJpeg(Rect(0, 0, width, height), 80, stream)
        val bmp = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.size())

        stream.close()
        bmp!!.rotateBitmap(rotation, false, false)
    } catch (e: java.lang.Exception) {
        null
    }
}

/**
 * Applies the rotation and then optional mirroring in one Matrix; the source is recycled only when
 * createBitmap returned a new bitmap, so callers must keep only the result.
 */
private fun Bitmap.rotateBitmap(rotationDegrees: Int, flipX: Boolean, flipY: Boolean) =
    Matrix()
        .apply { postRotate(rotationDegrees.toFloat()) }
        .apply { postScale(if (flipX) -1.0f else 1.0f, if (flipY) -1.0f else 1.0f) }
        .let { Bitmap.createBitmap(this, 0, 0, width, height, it, true) }
        .also {
            if (it != this) {
                recycle()
            }
        }

/**
 * Output holds ySize luma bytes followed by ySize/2 interleaved chroma bytes, V first.
 */
private fun Image.yuv420ThreePlanesToNV21(): ByteBuffer {
    val ySize = width * height
    val uvSize = ySize / 4

    val nv21 = ByteArray(ySize + uvSize * 2)

    // The chroma region gets the first V byte and then ySize/2 - 1 bytes from the U buffer, which
    // in this layout already alternate; for 4x4 that is 1 + 7 = 8 bytes.
    if (areUVPlanesNV21()) {
        // U and V planes are already in NV21 layout
        planes[0].buffer.get(nv21, 0, ySize)

        val uPlane = planes[1].buffer
        val vPlane = planes[2].buffer

        var position: Int
        position = ySize
        vPlane.get(nv21, position, 1)
        position++
        uPlane.get(nv21, position, 2 * ySize / 4 - 1)
    } else {
        // U lands at odd offsets from ySize+1 and V at even offsets from ySize, which yields VUVU
        // order.
        unpackPlane(planes[0], nv21, 0, 1)
        unpackPlane(planes[1], nv21, ySize + 1, 2)
        unpackPlane(planes[2], nv21, ySize, 2)
    }

    return ByteBuffer.wrap(nv21)
}

private fun Image.unpackPlane(plane: Image.Plane, out: ByteArray, offset: Int, pixelStride: Int) {
    val buf: ByteBuffer = plane.buffer
    buf.rewind()

    // Rows are counted by rounding up, because the last row may be shorter than rowStride; for
    // limit 1000 and stride 256 that gives 4.
    val numTiles = (buf.limit() + plane.rowStride - 1) / plane.rowStride
    if (numTiles == 0) {
        return
    }

    val rowStride = this.height / numTiles

    val w = this.width / (rowStride)

    var outOffset = offset
    var rowOffset = 0
    // Each row starts at a multiple of the plane's row stride and steps by its pixel stride,
    // writing every pixelStride-th output byte.
    for (y in 0 until numTiles) {
        var colOffset = rowOffset
        for (x in 0 until w) {
            out[outOffset] = buf[colOffset]
            outOffset += pixelStride
            colOffset += plane.pixelStride
        }
        rowOffset += plane.rowStride
    }
}

/** Check if the U and V planes of the YUV_420_888 Image are actually in NV21 format.
 * Returns true if the UV planes are in NV21 format. False otherwise
 */
private fun Image.areUVPlanesNV21(): Boolean {
    val imageWidth = width
    val imageHeight = height
    val ySize = imageWidth * imageHeight

    // U and V should be offset by one byte (since this is NV21)
    val uBuffer = planes[1].buffer
    val vBuffer = planes[2].buffer

    // Backup buffer properties
    val vBufferPosition = vBuffer.position()
    val uBufferLimit = uBuffer.limit()

    // Advance the V buffer by 1 byte, since the U buffer will not contain the first V value, and reduce its limit by 1 to match
    vBuffer.position(vBufferPosition + 1)
    uBuffer.limit(uBufferLimit - 1)

    // Check that the buffers are equal
    val size = ySize * 2 / 4

    // After the one-byte skip, an overlapping V buffer has ySize/2 - 2 bytes left (153598 for
    // 640x480), and compareTo checks that the remaining bytes match.
    val areNV21 = vBuffer.remaining() == size - 2 && vBuffer.compareTo(uBuffer) == 0

    // Restore buffers to their initial state
    vBuffer.position(vBufferPosition)
    uBuffer.limit(uBufferLimit)

    return areNV21
}


/**
 * Unlisted orientations fall back to a clockwise 90-degree rotation.
 */
fun toOpenCVRotateCode(sensorOrientation: Int) = when(sensorOrientation) {
    0 -> Core.ROTATE_180
    90 -> Core.ROTATE_90_CLOCKWISE
    180 -> null
    270 -> Core.ROTATE_90_COUNTERCLOCKWISE
    else -> Core.ROTATE_90_CLOCKWISE
}
