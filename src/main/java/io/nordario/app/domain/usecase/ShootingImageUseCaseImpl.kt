/*
 * Implements ShootingImageUseCase by forwarding each call unchanged to
 * ShootingImageStorageRepository. That repository therefore decides where files are written and
 * how a missing file name is handled.
 */
package io.nordario.app.domain.usecase

import android.graphics.Bitmap

import io.nordario.app.domain.repository.ShootingImageStorageRepository

import java.io.File

internal
class ShootingImageUseCaseImpl(
    private val shootingImageStorageRepository: ShootingImageStorageRepository
) : ShootingImageUseCase {
    override suspend fun save(bitmap: Bitmap, fileName: String): File {
        return shootingImageStorageRepository.save(bitmap, fileName)
    }

    /**
     * saveToCacheDir is a separate repository call from save; each returns whatever File the
     * repository returns.
     */
    override suspend fun saveToCacheDir(bitmap: Bitmap, fileName: String): File {
        return shootingImageStorageRepository.saveToCacheDir(bitmap, fileName)
    }

    override suspend fun loadBitmap(fileName: String): Bitmap {
        return shootingImageStorageRepository.loadBitmap(fileName)
    }

    override suspend fun deleteAll() {
        shootingImageStorageRepository.deleteAll()
    }
}
