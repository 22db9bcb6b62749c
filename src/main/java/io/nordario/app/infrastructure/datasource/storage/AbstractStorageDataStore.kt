/*
 * Stores shooting images as JPEG files in app-private storage and reads them back, running all
 * file work on the injected dispatcher. A Bitmap is compressed, or a Base64 string is decoded to
 * raw bytes, and the result is written to "<fileName>.jpeg". The file goes either in the
 * "shooting" folder under filesDir or in a cache subfolder. After each write, that folder's
 * current listing is passed to CrashReporter, and the written File is returned.
 */
package io.nordario.app.infrastructure.datasource.storage

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

import io.nordario.app.domain.repository.ShootingImageStorageRepository
import io.nordario.app.library.common.analyzer.CrashReporter
import io.nordario.app.library.common.timber.Timber

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

abstract class AbstractStorageDataStore(
    private val application: Application,
    private val dispatcher: CoroutineDispatcher
) : ShootingImageStorageRepository {

    /**
     * Appends the extension, so saving "a" writes "a.jpeg"; loadBitmap does not use this helper,
     * so callers must pass the full name, extension included, when loading.
     */
    private fun resolveJpegFile(directory: File, fileName: String) =
        File(directory, "$fileName.jpeg")

    /**
     * [fileName]で指定されたファイル名として[Bitmap]画像を保存
     */
    override suspend fun save(bitmap: Bitmap, fileName: String): File =
        withContext(dispatcher) {
            val baseFilePath = File(application.filesDir, "shooting")
            // mkdirs also creates missing parents, and its false result for an existing folder is
            // ignored, so repeat saves still work.
            baseFilePath.mkdirs()
            resolveJpegFile(baseFilePath, fileName).saveBitmapFile(bitmap, baseFilePath)
        }

    /**
     * [fileName]で指定された画像ファイルをキャッシュディレクトリに保存
     */
    override suspend fun saveToCacheDir(bitmap: Bitmap, fileName: String): File =
        withContext(dispatcher) {
            val cacheDir = File(application.cacheDir, SHOOTING_CACHE_DIR_NAME)
            cacheDir.mkdirs()
            resolveJpegFile(cacheDir, fileName).saveBitmapFile(bitmap, cacheDir)
        }

    /**
     * BASE64エンコードされた画像ファイルを[fileName]（拡張子 .jpeg）で指定された画像ファイルとしてキャッシュディレクトリに保存
     */
    override suspend fun saveToCacheDir(imageBase64: String, fileName: String): File =
        withContext(dispatcher) {
            // This is the same cache folder as the Bitmap overload, so the two overloads overwrite
            // each other's files of the same name.
            val cacheDir = File(application.cacheDir, SHOOTING_CACHE_DIR_NAME)
            cacheDir.mkdirs()
            // The decoded bytes are written unchanged, with no check that they are JPEG data;
            // malformed Base64 makes decode throw IllegalArgumentException before any file is
            // opened.
            resolveJpegFile(cacheDir, fileName).saveBytesFile(
                Base64.decode(imageBase64, Base64.DEFAULT),
                cacheDir
            )
        }

    private fun File.saveBitmapFile(bitmap: Bitmap, baseFilePath: File): File {
        // FileOutputStream truncates an existing file, so a repeated name replaces it; use closes
        // the stream even if compress throws, and quality 85 is on the 0–100 scale.
        FileOutputStream(this).use { outputStream ->
            bitmap.compress(
                Bitmap.CompressFormat.JPEG,
                /*quality*/ 85,
                outputStream
            )
        }
        Timber.i("saved shooting image=$this")
        // listFiles returns null if the folder can't be listed, which skips the crash-context
        // update; otherwise every file in the folder is reported, not only this one.
        baseFilePath.listFiles()?.let {
            // 画像一覧をクラッシュ時のコンテキスト情報として追加する
            CrashReporter.setCapturedImages(fileNames = it)
        }
        // 保存したファイルを返す
        return this
    }

    private fun File.saveBytesFile(byteArray: ByteArray, baseFilePath: File): File {
        FileOutputStream(this).use { outputStream -> outputStream.write(byteArray) }
        Timber.i("saved shooting image=$this")
        baseFilePath.listFiles()?.let {
            // 画像一覧をクラッシュ時のコンテキスト情報として追加する
            CrashReporter.setCapturedImages(fileNames = it)
        }
        // 保存したファイルを返す
        return this
    }

    /**
     * [fileName]で指定されたファイル名として画像ファイルを読み込み画像を[Bitmap]形式で取得
     */
    override suspend fun loadBitmap(fileName: String): Bitmap =
        withContext(dispatcher) {
            // Reads only from the persistent "shooting" folder, never from the cache folder, and
            // adds no extension to fileName.
            FileInputStream(File(File(application.filesDir, "shooting"), fileName)).use {
                BitmapFactory.decodeStream(it)
            }
        }

    companion object {
        private const val SHOOTING_CACHE_DIR_NAME = "acme_shooting"
    }
}
