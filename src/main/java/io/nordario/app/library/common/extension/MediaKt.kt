/*
 * Creates timestamped capture files in the app's private shooting directory and turns camera
 * frames and files into bitmaps. Bitmaps can be rotated by their file's EXIF tag or by a given
 * angle, and encoded as Base64 JPEG. The rotation helpers recycle their input, so callers must
 * drop the old bitmap and keep only the returned one.
 */
package io.nordario.app.library.common.extension

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.Image
import android.net.Uri
import android.util.Base64
import androidx.exifinterface.media.ExifInterface
import java.io.ByteArrayOutputStream
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.threeten.bp.LocalDateTime

const val JPEG = ".jpeg"
private const val FILE_EXT = "mp4"
private const val PHOTO_EXT = ".jpg"
const val SHOOTING_DIR = "shooting"

/**
 * The name is LocalDateTime.now() text plus .jpg, so it contains colons and a fraction of a
 * second.
 */
fun Context.createImageFile(): File {
  // The directory is created on demand; the mkdirs result is ignored, so a failure shows only when
  // the file is written.
  return File(File(filesDir, SHOOTING_DIR).apply {
    mkdirs()
  }, "${LocalDateTime.now()}$PHOTO_EXT")
}

/**
 * Two calls within the same millisecond produce the same video file name.
 */
fun Context.createVideoFile(): File {
  return File(
    File(filesDir, SHOOTING_DIR).apply {
      mkdirs()
    },
    "VID_${SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS", Locale.US).format(Date())}.$FILE_EXT"
  )
}

/**
 * Orientation comes from the file's EXIF, not the bitmap; only the three plain rotations are
 * handled, and any other tag returns the receiver unchanged.
 */
fun Bitmap.rotate(file: File): Bitmap {
  val exif = ExifInterface(file)
  return when (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
    ExifInterface.ORIENTATION_ROTATE_90 -> rotateBitmap(this, 90f)
    ExifInterface.ORIENTATION_ROTATE_180 -> rotateBitmap(this, 180f)
    ExifInterface.ORIENTATION_ROTATE_270 -> rotateBitmap(this, 270f)
    else -> this
  }
}

private fun rotateBitmap(bitmap: Bitmap, degrees: Float): Bitmap {
  val matrix = Matrix().apply { postRotate(degrees) }
  val rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
  // The source is recycled right away, so the caller must not touch the bitmap it passed in.
  bitmap.recycle()
  return rotatedBitmap
}

fun Bitmap.rotateImage(degree: Float): Bitmap {
  // Zero degrees returns the receiver itself without recycling it.
  if (degree == 0f) return this
  val matrix = Matrix().apply {
    postRotate(degree)
  }
  val rotatedBitmap = Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
  this.recycle()
  return rotatedBitmap
}

fun Bitmap.toBase64(): String {
  val outputStream = ByteArrayOutputStream()
  this.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
  val byteArray = outputStream.toByteArray()
  // Base64.DEFAULT wraps the output with line breaks.
  return Base64.encodeToString(byteArray, Base64.DEFAULT)
}

fun Uri.toBitmap(): Bitmap {
  return BitmapFactory.decodeFile(path)
}

fun File.toBitmap(): Bitmap {
  return BitmapFactory.decodeFile(path)
}

fun Image.toBitmap(orientation: Int, inSampleSize: Int): Bitmap {
  val buffer = planes[0].buffer
  val bytes = ByteArray(buffer.remaining())
  buffer.get(bytes)
  // The Image is closed once its bytes are copied, so the buffer must not be read after this
  // point.
  close()
  val bitmapOptions = BitmapFactory.Options()
  if (inSampleSize > 1) {
    bitmapOptions.inJustDecodeBounds = true
    BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bitmapOptions)
    // The sample size comes straight from the caller; for example, 4 decodes a 4000x3000 image at
    // 1000x750.
    bitmapOptions.inSampleSize = inSampleSize
    bitmapOptions.inJustDecodeBounds = false
  }
  // orientation is treated as degrees, and a failed decode throws through !!.
  val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bitmapOptions)!!.rotateImage(orientation.toFloat())
  return bitmap
}

/** The file's size in whole kilobytes (1024 bytes), for logs. */
val File.sizeInKb: Long
    get() = length() / 1024
