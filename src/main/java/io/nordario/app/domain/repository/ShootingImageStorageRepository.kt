package io.nordario.app.domain.repository

import android.graphics.Bitmap
import java.io.File

/**
 * 本人確認画像保存リポジトリーインターフェース
 */
interface ShootingImageStorageRepository {
    /**
     * 本人確認画像の保存
     *
     * @param bitmap 保存対象の画像のBitmap
     */
    suspend fun save(
        bitmap: Bitmap,
        name: String,
    ): File

    /**
     * 指定ファイル名の本人確認画像の読み込み
     *
     * @param fileName 復元対象の画像のファイル名
     * @return 復元した画像のBitmap
     */
    suspend fun loadBitmap(fileName: String): Bitmap

    /**
     * 本人確認画像を一時データ保存領域（cacheディレクトリ）へ保存
     *
     * @param bitmap 保存対象の画像のBitmap
     * @param name 保存する画像のファイル名
     * @return 保存した本人確認画像ファイル
     */
    suspend fun saveToCacheDir(
        bitmap: Bitmap,
        name: String,
    ): File

    /**
     * 本人確認画像を一時データ保存領域（cacheディレクトリ）へ保存
     *
     * @param imageBase64 保存対象の画像のBase64形式文字列
     * @param name 保存する画像のファイル名
     * @return 保存した本人確認画像ファイル
     */
    suspend fun saveToCacheDir(
        imageBase64: String,
        name: String,
    ): File

    /**
     * 本人確認画像の全削除
     */
    suspend fun deleteAll()
}
