/*
 * Helpers for the camera adapter: mapping a CameraSelector to a lens-facing constant and saving a
 * bitmap to a file.
 */
@file:JvmName("CameraLifecycleCompatKt")

package io.nordario.app.camerax

import android.graphics.Bitmap
import android.hardware.camera2.CameraCharacteristics
import androidx.camera.core.CameraSelector
import java.io.File
import java.io.FileOutputStream

/**
 * Any selector other than the two defaults maps to the back lens.
 */
internal fun CameraSelector.toCameraMetadata(): Int {
  return when (this) {
    CameraSelector.DEFAULT_FRONT_CAMERA -> CameraCharacteristics.LENS_FACING_FRONT
    CameraSelector.DEFAULT_BACK_CAMERA -> CameraCharacteristics.LENS_FACING_BACK
    else -> CameraCharacteristics.LENS_FACING_BACK
  }
}

/**
 * Overwrites the file at quality 85 and returns it.
 */
internal fun writeBitmap(file: File, bitmap: Bitmap): File {
  FileOutputStream(file).use {
    // save the associated bitmap to a JPEG.
    bitmap.compress(Bitmap.CompressFormat.JPEG, 85, it)
  }
  return file
}
