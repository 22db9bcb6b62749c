/*
 * Declares suspending operations for captured Bitmaps: save, save to the cache directory, load by
 * file name, and delete all.
 */
package io.nordario.app.domain.usecase

import android.graphics.Bitmap

import java.io.File

interface ShootingImageUseCase {
    suspend fun save(bitmap: Bitmap, fileName: String): File

    suspend fun saveToCacheDir(bitmap: Bitmap, fileName: String): File

    suspend fun loadBitmap(fileName: String): Bitmap

    suspend fun deleteAll()
}
